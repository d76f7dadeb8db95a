package unnamed;

/** The view that hosts a layout tree; it may be asked to outline every layout's bounds. */
public class OwnerView {
    /**
     * False by default, so bounds are not outlined until this is set.
     */
    public boolean showLayoutBounds;

    public boolean getShowLayoutBounds() {
        return this.showLayoutBounds;
    }
}
