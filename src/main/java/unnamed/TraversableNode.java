package unnamed;

/** A node that nodes of the same kind find among their ancestors by its key. */
public interface TraversableNode {
    boolean isSkipped();

    /**
     * Matched when ancestors are searched for a node of this kind.
     */
    Object getKey();
}
