package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;

/**
 * Runs the GL tasks of a frame-processing chain one after another on its (single-thread)
 * executor; a high-priority task goes ahead of the tasks still waiting.
 */
public final class GlTaskExecutor {
    public final ExecutorService executor;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();

    public GlTaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void submit(Runnable task, boolean highPriority) {
        // The deque is locked because submit may be called from any thread.
        synchronized (waiting) {
            if (highPriority) {
                // A high-priority task goes in front, so the next runNext takes it, which may be
                // one queued by an earlier submit.
                waiting.addFirst(task);
            } else {
                waiting.addLast(task);
            }
        }
        // Each submit queues exactly one runNext, and each runNext runs exactly one task.
        executor.execute(this::runNext);
    }

    private void runNext() {
        Runnable next;
        synchronized (waiting) {
            next = waiting.pollFirst();
        }
        if (next != null) {
            next.run();
        }
    }
}
