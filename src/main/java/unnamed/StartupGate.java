package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Opens once the app's startup work has finished. Tasks added to pending before that run on the
 * main thread when it opens; after that, callers post straight to handler.
 */
public final class StartupGate {
    /**
     * Also the lock for ready. Callers must check ready and add while holding it, or a task added
     * after open copies the list never runs.
     */
    public static final ArrayList<Runnable> pending = new ArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile boolean ready;

    private StartupGate() {
    }

    /** Marks startup ready and runs every queued task on the main thread, once. */
    public static void open() {
        ArrayList<Runnable> tasks;
        synchronized (pending) {
            // A second open returns here, so queued tasks run once.
            if (ready) return;
            ready = true;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        // Posted outside the lock, in the order they were added.
        for (Runnable task : tasks) {
            handler.post(task);
        }
    }
}
