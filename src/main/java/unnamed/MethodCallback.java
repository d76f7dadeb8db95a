package unnamed;

import com.google.android.gms.tasks.Task;

/** Maps a finished task to the result (or the next task) handed on. */
public interface MethodCallback {
    /**
     * Called once the task finishes; its return value is what gets handed on.
     */
    Object unwrapResult(Task task);
}
