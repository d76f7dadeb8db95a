package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Told when a task has completed, successfully or not.
 */
public interface TaskListener {
    /**
     * Called on failure too, so check the task's outcome before reading its result.
     */
    void onComplete(Task task);
}
