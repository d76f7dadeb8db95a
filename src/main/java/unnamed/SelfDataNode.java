package unnamed;

/** A node that hands its own data to its parent's layout. */
public interface SelfDataNode {
    /**
     * Returns the data the parent's layout reads for this node, given the parent's current data.
     */
    Object self(Object parentData);
}
