package unnamed;

import java.util.LinkedList;

/**
 * Tasks queued before their manager is known; current is the task being prepared.
 */
public final class PendingTaskQueue {
    /**
     * Null until the manager is known; tasks wait in pendingTasks meanwhile.
     */
    public WakeLockManager manager;
    public final LinkedList<PendingTask> pendingTasks = new LinkedList<>();
    /**
     * Null when no task is being prepared.
     */
    public PendingTask current;
}
