package unnamed;

/** Boxed layout bounds; value is packed as BoundsUtils reads it. */
public final class LayoutConstraints {
    /**
     * Set once and final. The packed bits are not checked here.
     */
    public final long value;

    public LayoutConstraints(long value) {
        this.value = value;
    }
}
