package unnamed;

/** The decay of a fling: source is the fling model that says how far and long it runs. */
public final class WindowDecorView {
    /**
     * Typed Object, though the constructor only accepts a FlingModel.
     */
    public final Object source;

    public WindowDecorView(FlingModel source) {
        this.source = source;
    }
}
