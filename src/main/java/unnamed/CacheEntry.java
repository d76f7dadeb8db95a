package unnamed;

import java.lang.ref.Reference;
import java.util.Map;

/**
 * One weakly held cached bitmap: the identity hash of the bitmap (a quick check before comparing
 * the referent), its metadata and its priority.
 */
public final class CacheEntry {
    public final int hash;
    /**
     * get() returns null once the bitmap has been collected; the entry then holds nothing.
     */
    public final Reference reference;
    public final Map metadata;
    public final int priority;

    public CacheEntry(int hash, Reference reference, Map metadata, int priority) {
        this.hash = hash;
        this.reference = reference;
        this.metadata = metadata;
        this.priority = priority;
    }
}
