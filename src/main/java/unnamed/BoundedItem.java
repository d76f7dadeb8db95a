package unnamed;

import android.graphics.Rect;

/** An item with bounds on screen. */
public interface BoundedItem {
    /** Writes the item's bounds into outRect. */
    void getBounds(Rect outRect);
}
