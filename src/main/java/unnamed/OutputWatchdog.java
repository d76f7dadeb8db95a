package unnamed;

/**
 * Watches an export for stalls: when no output sample was written for timeoutMs the export is
 * failed, through failureListener when set, otherwise through listener.
 */
public final class OutputWatchdog {
    public final long timeoutMs;
    public FailureListener failureListener;
    public final ErrorSink listener;

    /**
     * failureListener starts null, so failures go to listener until one is set.
     */
    public OutputWatchdog(long timeoutMs, ErrorSink listener) {
        this.timeoutMs = timeoutMs;
        this.listener = listener;
    }

    /** Receives the failed export's (partial) result and why it failed. */
    public interface ErrorSink {
        void onError(TransformOutcome outcome, TransformFailure failure);
    }
}
