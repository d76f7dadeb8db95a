package unnamed;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/** A single menu shown in a list popup at its anchor view. */
public class ListPopupHelper {
    public final ListPopupWindow popup;
    public View anchorView;

    public ListPopupHelper(ListPopupWindow popup) {
        this.popup = popup;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        // Guarded so that dismissing a popup that isn't showing does nothing.
        if (isShowing()) {
            popup.dismiss();
        }
    }
}
