/*
 * ArrayMap that caches its hashCode and clears the cache in each overridden mutator, so the next
 * call computes it again.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCacheArrayMap extends ArrayMap {
    /**
     * Zero means not yet computed, so a map whose real hash is 0 is recomputed on every call.
     */
    public int cachedHash;

    public HashCacheArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int n) {
        this.cachedHash = 0;
        return super.removeAt(n);
    }

    @Override
    public final int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object setValueAt(int n, Object object) {
        this.cachedHash = 0;
        return super.setValueAt(n, object);
    }

    @Override
    public final Object put(Object object, Object object2) {
        this.cachedHash = 0;
        return super.put(object, object2);
    }
}
