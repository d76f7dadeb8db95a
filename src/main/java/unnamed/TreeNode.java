package unnamed;

/** A node of the UI modifier tree: its kind bits, the kinds below it, and its first child. */
public class TreeNode implements NodeHandle {
    /**
     * Starts as this node itself.
     */
    public TreeNode node = this;
    public TreeNode child;
    public int kindSet;
    public int aggregateChildKindSet;
}
