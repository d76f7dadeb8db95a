package unnamed;

/** Indent of a paragraph's first line and of the rest, as packed SJ0 values. */
public final class tJ0 {
    public final long a;
    public final long b;

    /**
     * a applies only to the first line, and b applies to every later line.
     */
    public tJ0(long firstLine, long restLine) {
        this.a = firstLine;
        this.b = restLine;
    }
}
