package unnamed;

/** Told the outcome of a data load: its data, or why it failed. */
public interface DataResultCallback {
    /**
     * Receives the data the load produced.
     */
    void onSuccess(Object result);

    /**
     * Receives the exception the load failed with.
     */
    void onError(Exception cause);
}
