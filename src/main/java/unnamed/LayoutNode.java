package unnamed;

/** A node of the layout tree: the owner view it is attached to and its lookahead root, if any. */
public final class LayoutNode {
    /**
     * Both fields stay null until they are assigned; nothing here sets them.
     */
    public LayoutNode lookaheadRoot;
    public OwnerView owner;
}
