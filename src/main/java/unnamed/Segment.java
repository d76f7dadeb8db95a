package unnamed;

/** A span of media time, from start to end. */
public final class Segment {
    /**
     * Same unit as end. The order of start and end is not checked.
     */
    public final long start;
    public final long end;

    public Segment(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "Segment: start=" + start + ", end=" + end;
    }
}
