package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A UI-thread dispatcher: tasks queued here run from the handler or on the next frame, whichever
 * comes first, and frame callbacks run on the choreographer's frame.
 */
public final class FrameCallbackScheduler {
    public final Choreographer choreographer;
    public final Handler handler;
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
    public List frameCallbacks = new ArrayList();
    public List spareFrameCallbacks = new ArrayList();
    public boolean tasksScheduled;
    public boolean frameScheduled;

    public FrameCallbackScheduler(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
    }

    /** Runs the queued tasks, including those queued while running, until none is left. */
    public static void dispatchPendingTasks(FrameCallbackScheduler scheduler) {
        while (true) {
            Runnable task;
            // The lock is held only for the poll. The task runs outside it, so a task can queue
            // more tasks without deadlocking.
            synchronized (scheduler.lock) {
                task = scheduler.pendingTasks.pollFirst();
                if (task == null) {
                    // The flag is cleared under the same lock as the empty check. A task added
                    // afterwards sees false and schedules a new dispatch.
                    scheduler.tasksScheduled = false;
                    return;
                }
            }
            task.run();
        }
    }
}
