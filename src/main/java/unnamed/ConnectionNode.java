package unnamed;

/** A node of a connection: the scope its responses run in, and its cached twin if it has one. */
public class ConnectionNode {
    public Object scope;
    /**
     * Null when the node has no cached twin.
     */
    public CachedNode cachedNode;
}
