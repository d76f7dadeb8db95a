package unnamed;

/** The index of the node that nested changes are applied from. */
public final class NodeInfo {
    public int depth;
}
