package unnamed;

import com.google.android.gms.tasks.Task;

/** Told when a task completes. */
public interface CallHandler {
    /**
     * Receives the task itself, so its result or exception can be read.
     */
    void removeEntry(Task task);
}
