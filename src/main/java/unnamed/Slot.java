package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** One collector's place in a SlotAllocator: taken with tryAcquire, given back with releaseAndCollect. */
public abstract class Slot {
    /** Takes this slot for a collector of the owner; false if it is already taken. */
    public abstract boolean tryAcquire(SlotAllocator owner);

    /** Frees this slot and returns the continuations to resume now that it is free. */
    public abstract Continuation<Unit>[] releaseAndCollect(SlotAllocator owner);
}
