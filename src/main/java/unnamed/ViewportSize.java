package unnamed;

/** Size in pixels of the area a list shows its items in. */
public final class ViewportSize {
    public final int width;
    public final int height;

    /**
     * Neither size is checked; zero or negative values are kept as given.
     */
    public ViewportSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
