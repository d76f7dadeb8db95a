package unnamed;

import com.google.android.gms.tasks.Task;

/** The result of a Play service call, to come: a task. */
public final class PlayTask {
    /**
     * This is a raw type: results are not typed, so callers cast them.
     */
    public final Task task;

    public PlayTask(Task task) {
        this.task = task;
    }
}
