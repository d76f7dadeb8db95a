package unnamed;

/** The video size a codec must handle. */
public final class FormatRequirements {
    public final int width;
    public final int height;

    /**
     * Stored as given. Nothing here checks that the size is positive.
     */
    public FormatRequirements(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
