package unnamed;

/**
 * A task for a task queue: run() does one pass of the work and returns the delay in nanoseconds
 * until it wants to run again, or -1 when it is done.
 */
public abstract class QueuedTask {
    public final String name;
    /** Whether cancelling the queue may drop this task before it runs. */
    public final boolean cancelable;

    public QueuedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    /**
     * Returns the delay in nanoseconds to the next pass, e.g. 1_000_000 for one millisecond, or -1
     * when done.
     */
    public abstract long run();

    @Override
    public String toString() {
        // The name identifies the task in logs.
        return name;
    }
}
