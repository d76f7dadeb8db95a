package unnamed;

/**
 * Gives the item for an index.
 */
public interface IndexedFactory {
    /**
     * Takes any int; which indexes are valid depends on the implementation.
     */
    Object get(int index);
}
