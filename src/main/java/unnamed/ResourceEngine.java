/*
 * A released handle's resource is cached if cacheable, else recycled if recyclable; onReleased
 * empties the cache under the same lock.
 */
package unnamed;

import java.util.HashMap;

/** Keeps released, cacheable resources for reuse by key. */
public final class ResourceEngine implements ReleaseListener {
    public final HashMap<CacheKey, CachedResource> memoryCache = new HashMap<>();

    public synchronized void onResourceReleased(CacheKey key, EngineHandle handle) {
        if (handle.cacheable) {
            // The same key again: the newer resource replaces the older one.
            memoryCache.put(key, handle.resource);
        } else if (handle.recyclable) {
            handle.resource.recycle();
        }
    }

    @Override
    public void onReleased() {
        synchronized (this) {
            memoryCache.clear();
        }
    }
}
