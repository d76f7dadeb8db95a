package unnamed;

/** One overlay to draw: its texture and its placement. */
public final class OverlayFrame {
    public final TextureFrame texture;
    public final OverlayLayout layout;

    /**
     * Both are held as given.
     */
    public OverlayFrame(TextureFrame texture, OverlayLayout layout) {
        this.texture = texture;
        this.layout = layout;
    }
}
