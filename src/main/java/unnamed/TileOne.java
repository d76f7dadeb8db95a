package unnamed;

/** A tile built from two ints. */
public final class TileOne {
    public final int first;
    public final int second;

    /**
     * Both values are kept as given; the class adds no checks.
     */
    public TileOne(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
