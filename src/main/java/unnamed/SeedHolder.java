package unnamed;

/** Holds the seed that hash values are mixed with. */
public final class SeedHolder {
    /**
     * Fixed per holder. The same seed always mixes a given hash the same way.
     */
    public final int seed;

    public SeedHolder(int seed) {
        this.seed = seed;
    }
}
