package unnamed;

/**
 * Told about a failure that is only worth a warning.
 */
public interface ErrorCallback {
    /**
     * Gets the exception behind the warning as it was caught.
     */
    void onWarning(Exception exception);
}
