/*
 * Releases a mutex on behalf of a key. It fails when the lock is free, and when a non-null key
 * differs from the current owner. Otherwise it swaps the owner back to the unlocked marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A lock whose owner field names who holds it; handle(key) releases it when key holds it. */
public class CoroutineOwner implements ErrorHandler {
    /**
     * A marker meaning unlocked; it is compared by identity only.
     */
    public static final Object NO_OWNER = new Object();
    public static final AtomicReferenceFieldUpdater updater = AtomicReferenceFieldUpdater.newUpdater(CoroutineOwner.class, Object.class, "owner");

    public volatile Object owner = NO_OWNER;

    @Override
    public void handle(Object key) {
        Object current = owner;
        if (current == NO_OWNER) {
            throw new IllegalStateException("This mutex is not locked");
        }
        // A null key skips the owner check, so the lock is released whoever holds it.
        if (current != key && key != null) {
            throw new IllegalStateException("This mutex is locked by " + current + ", but " + key + " is expected");
        }
        // The swap succeeds only if owner still equals the value read above; if it changed in
        // between, the call returns without releasing.
        updater.compareAndSet(this, current, NO_OWNER);
    }
}
