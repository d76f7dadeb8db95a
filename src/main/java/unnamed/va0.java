package unnamed;

/** Extractor factory of a progressive source: s is the extractors factory it wraps. */
public final class va0 {
    /**
     * Typed Object, so users must cast it back to the factory they expect.
     */
    public final Object s;

    public va0(Object s) {
        this.s = s;
    }
}
