package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a PlayTask with a result or an exception. */
public final class PlayTaskSource extends TaskCompletionSource {
    /**
     * Wraps the source's own task, so completing this source completes that task.
     */
    public final PlayTask task = new PlayTask(getTask());
}
