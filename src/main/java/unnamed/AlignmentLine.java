package unnamed;

/** A line children can be aligned to; a horizontal line gives a y position, a vertical one an x. */
public final class AlignmentLine {
    /**
     * Fixed at creation; it decides whether a position is read as an x or a y.
     */
    public final boolean horizontal;

    public AlignmentLine(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
