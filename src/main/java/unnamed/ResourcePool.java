package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Free resources by id, to be reused instead of made again; callers synchronize on the pool.
 */
public final class ResourcePool {
    public final HashMap<Integer, ArrayDeque<PooledResource>> free = new HashMap<>();

    /** A free resource with this id, or null when none is left. */
    public PooledResource acquire(int id) {
        ArrayDeque<PooledResource> queue = free.get(id);
        // Having no queue yet means nothing has ever been released with this id.
        return queue == null ? null : queue.poll();
    }

    public synchronized void release(PooledResource resource) {
        ArrayDeque<PooledResource> queue = free.get(resource.id);
        if (queue == null) {
            queue = new ArrayDeque<>();
            free.put(resource.id, queue);
        }
        // push adds at the head, so poll hands out the most recently released resource first
        // (LIFO).
        queue.push(resource);
    }
}
