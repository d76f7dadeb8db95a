package unnamed;

/** The shared draw styles. */
public final class DrawStyles {
    /** Fills the shape. */
    public static final DrawStyle fill = new DrawStyle() {
    };

    private DrawStyles() {
    }
}
