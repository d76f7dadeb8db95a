package unnamed;

import android.util.LongSparseArray;

/**
 * Stable item ids for adapters combined into one list. Kind 19 gives every (adapter, local id)
 * its own global id; kind 14 means the list has no stable ids; any other kind passes the
 * adapter's ids through unchanged.
 */
public final class StableIdStore {
    public final int kind;
    private final LongSparseArray<Long> globalIds = new LongSparseArray<>();
    private long nextId;

    public StableIdStore(int kind) {
        this.kind = kind;
    }

    /**
     * Synchronized so two threads never hand out the same nextId.
     */
    public synchronized long stableIdFor(long localId) {
        switch (kind) {
            case 19: {
                Long id = globalIds.get(localId);
                if (id == null) {
                    // Global ids start at 0 in first-seen order and are keyed by localId alone. A
                    // repeated local id keeps its first global id.
                    id = nextId++;
                    globalIds.put(localId, id);
                }
                return id;
            }
            case 14:
                // Every item reports -1.
                return -1L;
            default:
                return localId;
        }
    }
}
