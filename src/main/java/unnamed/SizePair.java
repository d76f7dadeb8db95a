package unnamed;

/** A target size: width and height, each a SizedFormatter (pixels) or any other value (undefined). */
public final class SizePair {
    /**
     * Null, like any other non-SizedFormatter value, means this side is undefined.
     */
    public final Object first;
    public final Object second;

    public SizePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
