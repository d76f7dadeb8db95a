package unnamed;

/** Told when a surface's width or height changes. */
public interface SizeObserver {
    /**
     * Called with no arguments. The observer reads the new size itself.
     */
    void onSizeChanged();
}
