/*
 * Cancellation handler that removes the cancelled caller's waiter under the batcher's lock. It
 * resets the active count to zero once no waiters remain.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** On cancellation of a waiting caller, takes its waiter off the batcher. */
public final class CancelHandler implements Function1 {
    public final RequestBatcher batcher;
    public final int kind;
    public final Waiter waiter;

    public CancelHandler(RequestBatcher batcher, int kind, Waiter waiter) {
        this.batcher = batcher;
        this.kind = kind;
        this.waiter = waiter;
    }

    @Override
    public Object invoke(Object cause) {
        synchronized (batcher.lock) {
            batcher.waiters.remove(waiter);
            // An empty waiter list leaves nothing active, so the count returns to 0.
            if (batcher.waiters.isEmpty()) {
                batcher.activeCount.set(0);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
