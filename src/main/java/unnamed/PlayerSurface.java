package unnamed;

/** The surface a player draws on: its size and what was built for that size. */
public final class PlayerSurface {
    private int width;
    private int height;
    /**
     * What was built for the current size; setSize does not clear it, so callers must drop it
     * themselves.
     */
    public Object cached;

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
