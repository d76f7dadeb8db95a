package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

/** A spinner's choices shown in a drop-down list under the spinner. */
public class DropdownPopup extends ListPopupWindow implements SpinnerPopup {
    public final View spinner;
    /** Scratch rectangle for the spinner's visible part. */
    public final Rect visibleRect = new Rect();

    public DropdownPopup(Context context, View spinner) {
        super(context);
        this.spinner = spinner;
        // Anchoring to the spinner places the list under it.
        setAnchorView(spinner);
    }

    /** Makes the list as wide as the spinner's content area. */
    public void computeContentWidth() {
        // Padding is subtracted so the list lines up with the spinner's content; before layout the
        // width is 0, so this can be negative.
        setContentWidth(spinner.getWidth() - spinner.getPaddingLeft() - spinner.getPaddingRight());
    }

    @Override
    public void showPopup(int textDirection, int textAlignment) {
        computeContentWidth();
        show();
        // Direction and alignment are set after show(), since the list view may not exist before
        // it.
        if (getListView() != null) {
            getListView().setTextDirection(textDirection);
            getListView().setTextAlignment(textAlignment);
        }
    }
}
