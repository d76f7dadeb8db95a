package unnamed;

/** The passes a pointer event makes through the nodes: down, up again, and down once more. */
public enum PointerPass {
    /**
     * Declared in the order the passes run, so ordinal order matches pass order.
     */
    Initial, Main, Final
}
