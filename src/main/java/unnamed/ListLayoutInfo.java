package unnamed;

/** The last layout of a list: its orientation, viewport, and padding before and after the items. */
public final class ListLayoutInfo {
    public final OrientationType orientation;
    public final ViewportSize viewport;
    public final int paddingBefore;
    public final int paddingAfter;

    /**
     * Every field is final, so a new layout needs a new instance rather than an update.
     */
    public ListLayoutInfo(OrientationType orientation, ViewportSize viewport, int paddingBefore, int paddingAfter) {
        this.orientation = orientation;
        this.viewport = viewport;
        this.paddingBefore = paddingBefore;
        this.paddingAfter = paddingAfter;
    }
}
