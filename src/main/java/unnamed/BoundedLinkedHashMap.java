package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered instances give LRU eviction; insertion-ordered ones drop the oldest insert.
 */
public final class BoundedLinkedHashMap extends LinkedHashMap {
    // Drops the eldest entry once more than 6000 entries are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // Checked after every put, so size never stays above 6000; at 6001 the eldest entry is
        // removed.
        return size() > 6000;
    }

    public BoundedLinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
