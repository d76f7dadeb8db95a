package unnamed;

import com.bumptech.glide.util.LruCache;

/** A bounded cache that drops its least recently used entries (Glide's LruCache). */
public class ExpiringCache extends LruCache<Object, Object> {
    /**
     * maxSize counts entry sizes, which is one per entry unless getSize is overridden.
     */
    public ExpiringCache(long maxSize) {
        super(maxSize);
    }
}
