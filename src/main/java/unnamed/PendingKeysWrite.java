package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Custom keys waiting to be written for owner's session; pendingMap is marked while a change is
 * unwritten, pendingWrite holds the scheduled write. internal keys go to their own file.
 */
public final class PendingKeysWrite {
    public final Object owner;
    public final boolean internal;
    /**
     * Starts as an empty map, unmarked. The map and the mark change together atomically, so a
     * writer can take the map and clear the mark in one step.
     */
    public final AtomicMarkableReference<KeyValueMap> pendingMap = new AtomicMarkableReference<>(new KeyValueMap(), false);
    /**
     * Null while no write is scheduled.
     */
    public final AtomicReference<Runnable> pendingWrite = new AtomicReference<>();

    public PendingKeysWrite(Object owner, boolean internal) {
        this.owner = owner;
        this.internal = internal;
    }
}
