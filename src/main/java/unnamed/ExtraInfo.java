package unnamed;

/** Optional extra part of a CacheKey's identity. */
public interface ExtraInfo {
}
