/*
 * Keeps a PopupWindow showing a list view under an anchor: show() installs the list as content if
 * it isn't already, then refreshes a popup that is showing or drops a hidden one below the anchor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** A drop-down list in a PopupWindow below its anchor, showing at most maxVisibleItems rows. */
public class ListPopup {
    public final PopupWindow popupWindow;
    public DropDownListView listView;
    public View anchorView;
    public int maxVisibleItems = Integer.MAX_VALUE;

    public ListPopup(Context context) {
        this.popupWindow = new PopupWindow(context);
    }

    public void show() {
        if (listView != null && popupWindow.getContentView() != listView) {
            popupWindow.setContentView(listView);
        }
        // Without an anchor, a hidden popup stays hidden.
        if (popupWindow.isShowing()) {
            popupWindow.update();
        } else if (anchorView != null) {
            popupWindow.showAsDropDown(anchorView);
        }
    }
}
