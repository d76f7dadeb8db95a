package unnamed;

/**
 * Told when an operation failed with an exception.
 */
public interface ValueConsumer {
    /**
     * Receives the exception that the operation failed with.
     */
    void onError(Exception exception);
}
