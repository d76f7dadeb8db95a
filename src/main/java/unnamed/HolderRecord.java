package unnamed;

import androidx.core.util.Pools;

/** A view holder's pre and post layout info, with flags for which are set; records are pooled. */
public final class HolderRecord {
    /**
     * Keeps at most 20 released records. obtain makes a new record when the pool is empty.
     */
    public static final Pools.SimplePool<HolderRecord> POOL = new Pools.SimplePool<>(20);

    public int flags;
    public HolderInfo preInfo;
    public HolderInfo postInfo;

    public static HolderRecord obtain() {
        HolderRecord record = POOL.acquire();
        return record == null ? new HolderRecord() : record;
    }
}
