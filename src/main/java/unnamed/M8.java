package unnamed;

/**
 * A row of the solver: its variable a, its other variables with coefficients d, and its constant
 * b. d picks a pivot candidate not in the given set, e tells whether the row is empty, i
 * substitutes another row into this one.
 */
public abstract class M8 {
    public final EU0 cache;
    public VB0 a;
    public E8 d;
    public float b;

    /**
     * Only the cache is fixed; a, d and b are open for the solver to change.
     */
    public M8(EU0 cache) {
        this.cache = cache;
    }

    public abstract VB0 d(boolean[] avoid);

    public abstract boolean e();

    public abstract void i(I20 system, M8 row, boolean removeFromDefinition);
}
