package unnamed;

/**
 * Told when an operation failed.
 */
public interface FailureListener {
    /**
     * error is the exception that ended the operation.
     */
    void onFailure(Exception error);
}
