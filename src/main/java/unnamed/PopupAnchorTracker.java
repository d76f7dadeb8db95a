package unnamed;

import android.graphics.Rect;

/**
 * Where a popup's anchor is: its x on screen and the window's visible frame, refreshed on each
 * layout of the anchor (LayoutChangeDispatcher default kind).
 */
public final class PopupAnchorTracker {
    public int screenX;
    /**
     * Reused across layouts: its values are overwritten in place and it is never reallocated.
     */
    public final Rect visibleDisplayFrame = new Rect();
}
