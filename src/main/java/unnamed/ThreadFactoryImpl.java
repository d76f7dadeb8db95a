/*
 * Creates worker threads named with a per-factory counter starting at 1; when background is set,
 * each thread drops its own priority to background level before running the task.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Numbered worker threads, at background priority when asked. */
public final class ThreadFactoryImpl implements ThreadFactory {
    private final boolean background;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadFactoryImpl(boolean background) {
        this.background = background;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            if (background) {
                // Set inside the new thread, because Process.setThreadPriority changes the
                // priority of the calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            runnable.run();
        }, "eltatro-worker-" + count.incrementAndGet());
    }
}
