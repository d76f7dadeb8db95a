package unnamed;

/** Finds the owner a layout node is attached to. */
public final class OwnerLookup {
    public static OwnerView requireOwner(LayoutNode node) {
        OwnerView owner = node.owner;
        // A detached node fails at once instead of handing null to the caller.
        if (owner == null) {
            throw new IllegalStateException("LayoutNode should be attached to an owner");
        }
        return owner;
    }
}
