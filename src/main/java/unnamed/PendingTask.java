package unnamed;

/**
 * Work queued until what it needs is ready, then run.
 */
public interface PendingTask {
    /**
     * Runs the queued work; the three setters below each complete the task.
     */
    void execute();

    /** Completes the task with the failure. */
    void setException(Exception exception);

    /** Completes the task as cancelled. */
    void setCanceled();

    /** Completes the task with the result. */
    void setResult(Object result);
}
