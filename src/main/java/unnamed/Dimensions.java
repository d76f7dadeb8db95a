package unnamed;

/** A width and height in pixels (floats, so their ratios divide exactly). */
public final class Dimensions {
    public final float width;
    public final float height;

    /**
     * Stored as floats, so width / height is not integer division: 16 by 9 gives about 1.78, not
     * 1.
     */
    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
