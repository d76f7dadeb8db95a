package unnamed;

/** The unit of a text size, as the high bits of a packed SJ0. */
public final class TJ0 {
    /**
     * The raw unit bits; nothing here decodes them.
     */
    public final long a;

    public TJ0(long a) {
        this.a = a;
    }
}
