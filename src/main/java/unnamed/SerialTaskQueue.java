package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Tasks run one after another by a DispatchTask2 drain; lock guards pending and closed. The first
 * error of a drain is kept and logged.
 */
public final class SerialTaskQueue {
    public final Object lock = new Object();
    public final Queue pending = new ArrayDeque();
    public boolean closed;
    public Exception error;

    public final void enqueue(QueuedTask task) {
        synchronized (lock) {
            // Tasks added after close are dropped without notice.
            if (!closed) pending.add(task);
        }
    }

    public final void close() {
        synchronized (lock) {
            closed = true;
        }
    }

    public final void onError(Exception e) {
        synchronized (lock) {
            // Only the first error is kept; later ones are only logged.
            if (error == null) error = e;
        }
        // Logged outside the lock, so logging does not hold up enqueue or close.
        Log.w("SerialTaskQueue", "task failed", e);
    }
}
