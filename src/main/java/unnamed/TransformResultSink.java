package unnamed;

/**
 * Receives how an export ended.
 */
public interface TransformResultSink {
    /**
     * Called on success; onFailed receives an outcome as well as the failure.
     */
    void onCompleted(TransformOutcome outcome);

    /** progress is the last known percentage, or -1. */
    void onFailed(int progress, TransformFailure failure, TransformOutcome outcome);
}
