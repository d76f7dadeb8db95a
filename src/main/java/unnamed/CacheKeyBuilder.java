package unnamed;

/** Collects the parts of a CacheKey: format and key are required, extra and options optional. */
public final class CacheKeyBuilder {
    public Object format;
    public Object extra;
    /**
     * Plain mutable fields; set format and key before building.
     */
    public Object key;
    public Object options;
}
