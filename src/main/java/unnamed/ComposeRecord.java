package unnamed;

/** Applies changes to the node tree. */
public interface ComposeRecord {
    /**
     * Moves count nodes, starting at index from, to index to.
     */
    void move(int from, int to, int count);
}
