package unnamed;

/**
 * The item an indexed factory hands out for every index; kind says which.
 */
public final class IndexedDelegate {
    public final int kind;

    /**
     * Holds only kind and does not override equals, so two instances with equal kind are still
     * different objects.
     */
    public IndexedDelegate(int kind) {
        this.kind = kind;
    }
}
