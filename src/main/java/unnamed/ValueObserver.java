package unnamed;

/**
 * Receives a new count (for example the number of unread support replies, a Long).
 */
public interface ValueObserver {
    /**
     * The value is untyped; receivers cast it, for example to Long.
     */
    void updateCount(Object value);
}
