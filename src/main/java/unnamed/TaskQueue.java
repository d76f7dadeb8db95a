package unnamed;

import java.util.ArrayDeque;

/** A bounded queue of pending tasks; the oldest is dropped when full. */
public final class TaskQueue {
    public final int capacity;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public TaskQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(Runnable task) {
        // When full, the oldest task is dropped first, so the queue keeps the newest tasks.
        if (tasks.size() == capacity) {
            tasks.poll();
        }
        tasks.add(task);
    }

    /**
     * Null when the queue is empty.
     */
    public synchronized Runnable poll() {
        return tasks.poll();
    }
}
