package unnamed;

/** A packed long value (two ints, as MathUtils.pack makes them) boxed as an object. */
public final class LongBox {
    /**
     * Kept packed; reading the two ints back is up to the caller.
     */
    public final long value;

    public LongBox(long value) {
        this.value = value;
    }
}
