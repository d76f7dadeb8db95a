package unnamed;

/** A node with its type flags in i. */
public final class cl0 {
    public final int i;

    public cl0(int i) {
        // The flags combine as bits; test one with i & flag.
        this.i = i;
    }
}
