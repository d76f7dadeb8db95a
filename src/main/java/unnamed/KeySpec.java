package unnamed;

/** The required key part of a CacheKey. */
public interface KeySpec {
}
