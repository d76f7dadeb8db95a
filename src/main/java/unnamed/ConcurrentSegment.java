package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A segment of a list of segments shared by threads: it has getSegmentSize slots and is removed
 * once every slot is cleaned and no pointer refers to it.
 */
public abstract class ConcurrentSegment {
    public final long id;
    public volatile ConcurrentSegment prev;
    public volatile ConcurrentSegment next;
    private final AtomicInteger cleanedAndPointers;

    public ConcurrentSegment(long id, ConcurrentSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        // The pointer count sits in the bits from 16 up and cleaned slots in the low bits; for
        // example, 2 pointers and 3 cleaned slots give 0x20003.
        this.cleanedAndPointers = new AtomicInteger(pointers << 16);
    }

    public abstract int getSegmentSize();

    /** Cleans the slot when its waiter is cancelled. */
    public abstract void cleanUpSlot(int index, CoroutineParams context);

    /** Counts one more cleaned slot, and unlinks the segment once all are cleaned. */
    public void onSlotCleaned() {
        // Equality with the segment size needs zero pointers and every slot cleaned.
        if (cleanedAndPointers.incrementAndGet() == getSegmentSize()) {
            remove();
        }
    }

    public void remove() {
        ConcurrentSegment before = prev;
        ConcurrentSegment after = next;
        // A segment with no next one stays linked; otherwise its neighbours are joined past it.
        if (after == null) {
            return;
        }
        after.prev = before;
        if (before != null) {
            before.next = after;
        }
    }
}
