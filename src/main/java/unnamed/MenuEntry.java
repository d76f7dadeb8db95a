package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

/** One menu shown by a MenuPopup, in its own window. */
public final class MenuEntry {
    /**
     * There is one window per menu level; MenuPopup checks it to tell what is showing.
     */
    public final ListPopupWindow window;

    public MenuEntry(ListPopupWindow window) {
        this.window = window;
    }
}
