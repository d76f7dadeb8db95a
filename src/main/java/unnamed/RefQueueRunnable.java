/*
 * Drains the reference queue kept in the cache's state, removing each cleared resource reference
 * from the cache; an interrupt ends the loop.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/** Kind 0: removes cleared resource references from the cache as the GC enqueues them. */
public final class RefQueueRunnable implements Runnable {
    public final int kind;
    public final LoginCallback cache;

    public RefQueueRunnable(int kind, LoginCallback cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public void run() {
        ReferenceQueue queue = (ReferenceQueue) cache.state;
        while (true) {
            try {
                // Blocks until the GC enqueues a reference, so the thread idles between clearings.
                cache.removeEntry((ResourceRef) queue.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
