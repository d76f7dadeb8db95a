package unnamed;

/** The field that shows a trailing icon; told to redraw the icon's state. */
public interface TrailingIconHost {
    /**
     * Reached from TrailingIconDelegate through refreshIconState and refreshToggleState.
     */
    void refreshIconState();
}
