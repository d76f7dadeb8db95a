package unnamed;

/** One side of a SizePair given in pixels. */
public final class SizedFormatter {
    /**
     * A size in pixels. It is stored as given and never checked.
     */
    public final int size;

    public SizedFormatter(int size) {
        this.size = size;
    }
}
