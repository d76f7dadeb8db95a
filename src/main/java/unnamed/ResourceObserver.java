package unnamed;

/** Looks a memory-cache key up; null when nothing is cached under it. */
public interface ResourceObserver {
    /**
     * Callers must handle null, which means nothing is cached under key.
     */
    ResourceEntry findEntry(ResourceKey key);
}
