package unnamed;

/** Optional options part of a CacheKey's identity. */
public interface KeyOptions {
}
