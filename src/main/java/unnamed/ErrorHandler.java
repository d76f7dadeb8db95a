package unnamed;

/** Releases what is held under key. */
public interface ErrorHandler {
    /**
     * key may be any object; its type is not fixed.
     */
    void handle(Object key);
}
