package unnamed;

/**
 * A review flow request run on the service connection's handler. This build binds no Play Store
 * service, so the flow comes back empty: there is no review to show.
 */
public final class ServiceRequest implements Runnable {
    public final PlayServiceConnection connection;
    public final PlayTaskSource source;
    public final PlayTaskSource completion;
    public final ReviewFlowCallback callback;

    public ServiceRequest(PlayServiceConnection connection, PlayTaskSource source, PlayTaskSource completion, ReviewFlowCallback callback) {
        this.connection = connection;
        this.source = source;
        this.completion = completion;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onReviewFlow(null);
        } catch (RuntimeException e) {
            completion.trySetException(e);
        }
    }
}
