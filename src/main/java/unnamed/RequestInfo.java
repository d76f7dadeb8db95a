package unnamed;

/** What a response knows of its request. */
public interface RequestInfo {
    /** Whether the request is served from the cache. */
    boolean isCached();
}
