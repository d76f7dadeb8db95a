/*
 * Keeps released objects in a synchronized stack for reuse.
 */
package unnamed;

import java.util.ArrayDeque;

/** A pool of reusable objects (kind 0). */
public final class SharedPool {
    public final int kind;
    private final ArrayDeque<Object> free = new ArrayDeque<>();

    public SharedPool(int kind) {
        this.kind = kind;
    }

    public synchronized Object acquire() {
        // poll gives null when the pool is empty; the caller must then create an object.
        return free.poll();
    }

    public synchronized void release(Object item) {
        // push puts the object at the front, so the last released is acquired first.
        free.push(item);
    }
}
