package unnamed;

import android.os.Looper;

/**
 * An export of media (for example a listing video made smaller): the running session, its stall
 * watchdog, its listeners and where its result goes. It is used on the thread of
 * applicationLooper.
 */
public final class MediaTransformer {
    /**
     * The sinks and listeners run on this looper's thread, and the fields are not synchronized, so
     * touch them only from there.
     */
    public final Looper applicationLooper;
    public final ListenerQueue listeners = new ListenerQueue();
    public final long maxDelayBetweenSamplesMs;
    public StallWatchdog watchdog;
    public TransformSession session;
    public TransformResultSink resultSink;
    public boolean active;
    /** The last outcome the default result sink received, and its failure if it failed. */
    public TransformOutcome lastOutcome;
    public TransformFailure lastFailure;

    public MediaTransformer(Looper applicationLooper, long maxDelayBetweenSamplesMs) {
        this.applicationLooper = applicationLooper;
        this.maxDelayBetweenSamplesMs = maxDelayBetweenSamplesMs;
    }

    /** An export is running while it has a session. */
    public boolean isExporting() {
        return session != null;
    }

    /** Without a result sink of its own, the result is kept in lastOutcome / lastFailure. */
    public void createResultSink() {
        // This replaces any sink already set; the anonymous sink writes into this transformer's
        // fields.
        resultSink = new TransformResultSink() {
            @Override
            public void onCompleted(TransformOutcome outcome) {
                lastOutcome = outcome;
                // Clearing the failure here means lastFailure belongs only to the latest export.
                lastFailure = null;
            }

            @Override
            public void onFailed(int progress, TransformFailure failure, TransformOutcome outcome) {
                lastOutcome = outcome;
                lastFailure = failure;
            }
        };
    }
}
