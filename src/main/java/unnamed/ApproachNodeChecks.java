package unnamed;

/** Checks that a modifier is an approach-layout node (kind flag 0x200). */
public final class ApproachNodeChecks {
    public static void verify(LayoutModifier modifier) {
        // Anything that isn't a ModifierNode fails too, not only a node without the flag.
        if (!(modifier instanceof ModifierNode) || (((ModifierNode) modifier).node.kindFlags & 0x200) == 0) {
            throw new IllegalStateException("Not an approach layout node: " + modifier);
        }
    }
}
