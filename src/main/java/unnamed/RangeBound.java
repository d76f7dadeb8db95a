package unnamed;

/** One end of a range, placed just below or just above its value. */
public abstract class RangeBound {
    /**
     * Open or closed is left to the subclass; the value is the same either way.
     */
    public final Comparable value;

    public RangeBound(Comparable value) {
        this.value = value;
    }

    /** Appends this bound as the lower end of a range, e.g. "[5" or "(5". */
    public abstract void describeLower(StringBuilder stringBuilder);

    /** Appends this bound as the upper end of a range, e.g. "5]" or "5)". */
    public abstract void describeUpper(StringBuilder stringBuilder);

    /** Whether this bound lies below the given value. */
    public abstract boolean isBelow(Comparable comparable);
}
