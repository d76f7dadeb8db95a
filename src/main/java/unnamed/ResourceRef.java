package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource. It keeps the key and, for a cacheable handle, the
 * resource itself, so the resource can go back to the memory cache once the handle is collected.
 */
public final class ResourceRef extends WeakReference<EngineHandle> {
    public final CacheKey key;
    public final boolean cacheable;
    public CachedResource resource;

    public ResourceRef(CacheKey key, EngineHandle handle, ReferenceQueue queue) {
        // Registered with queue, so the collected handle is enqueued there for cleanup.
        super(handle, queue);
        this.key = key;
        this.cacheable = handle.cacheable;
        // Only a cacheable resource is held strongly here; for other handles nothing is kept.
        this.resource = handle.cacheable ? handle.resource : null;
    }
}
