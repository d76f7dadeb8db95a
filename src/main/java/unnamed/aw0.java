package unnamed;

/** A value with the span of text it covers. */
public final class aw0 {
    public final Object b;
    public final Span c;

    public aw0(Object value, Span span) {
        this.b = value;
        this.c = span;
    }

    /** Start b and end d of a span. */
    public static final class Span {
        public final int b;
        public final int d;

        public Span(int start, int end) {
            // b holds the start and d the end, taken in that order.
            this.b = start;
            this.d = end;
        }
    }
}
