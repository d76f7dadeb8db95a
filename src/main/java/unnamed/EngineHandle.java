package unnamed;

/** A resource in use, with how it may be cached and who hears when it is released. */
public final class EngineHandle {
    public final CachedResource resource;
    /**
     * cacheable and recyclable are fixed at construction; changing either needs a new handle.
     */
    public final boolean cacheable;
    public final boolean recyclable;
    public final CacheKey key;
    public final ReleaseListener listener;

    public EngineHandle(CachedResource resource, boolean cacheable, boolean recyclable, CacheKey key,
                        ReleaseListener listener) {
        this.resource = resource;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }
}
