package unnamed;

import androidx.collection.LongSparseArray;

/** The pointer changes of one event, by pointer id, with the event they came from. */
public final class PointerChangeSet {
    /**
     * Keyed by pointer id; this is a raw LongSparseArray, so values need casting.
     */
    public final LongSparseArray changes;
    public final int kind;
    public final PointerEvent event;

    public PointerChangeSet(LongSparseArray changes, int kind, PointerEvent event) {
        this.changes = changes;
        this.kind = kind;
        this.event = event;
    }
}
