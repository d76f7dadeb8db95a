package unnamed;

/** A provisioning or key request queued on a session's request thread. */
public final class DrmRequestTask {
    public final long taskId;
    public final boolean allowRetry;
    public final long startTimeMs;
    public final Object request;
    /**
     * The only mutable field: failed attempts of this task, starting at 0.
     */
    public int errorCount;

    public DrmRequestTask(long taskId, boolean allowRetry, long startTimeMs, Object request) {
        this.taskId = taskId;
        this.allowRetry = allowRetry;
        this.startTimeMs = startTimeMs;
        this.request = request;
    }
}
