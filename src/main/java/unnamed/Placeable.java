package unnamed;

/** A measured child, placed by the node that holds it. */
public interface Placeable {
    /**
     * The node holding this child, which is the one that places it.
     */
    Node getNode();
}
