package unnamed;

/**
 * Work queued until what it needs is ready, then run.
 */
public interface PendingTask {
    void execute();
}
