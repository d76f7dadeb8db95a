/*
 * Reacts to layout changes for several views, chosen by kind, with target cast to the type each
 * branch needs. Kind 1 keeps a badge's bounds on its icon, kind 2 sizes and offsets a SearchView's
 * suggestion dropdown to its anchor, and other kinds from 3 up record an anchor view's screen
 * position and visible frame in a tracker. Each pass recomputes from the current layout, so no
 * result depends on earlier calls.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.eltatro.R;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((BottomAppBar.Behavior) obj).getClass();
                throw null;
            case 1:
                BadgedItemView itemView = (BadgedItemView) obj;
                // The badge is repositioned only while the icon is VISIBLE (value 0), and only
                // when a badge is attached.
                if (itemView.iconView.getVisibility() == 0) {
                    BadgeDrawable badge = itemView.badge;
                    if (badge != null) {
                        Rect rect = new Rect();
                        itemView.iconView.getDrawingRect(rect);
                        badge.setBounds(rect);
                        badge.updateBadgeCoordinates(itemView.iconView);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SearchView searchView = (SearchView) obj;
                AutoCompleteTextView autoCompleteTextView = searchView.findViewById(R.id.search_src_text);
                View view2 = searchView.findViewById(autoCompleteTextView.getDropDownAnchor());
                // A width of 1 or less means the anchor is not measured yet, so nothing is changed
                // until a later layout pass.
                if (view2.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.findViewById(R.id.search_plate).getPaddingLeft();
                    Rect rect2 = new Rect();
                    boolean isRtl = searchView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                    // The extra icon width and padding apply only when the search view is
                    // iconified by default; otherwise the extra is 0.
                    int dimensionPixelSize = searchView.isIconfiedByDefault() ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left) : 0;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect2);
                    // In RTL the offset is just minus the background's left padding; otherwise,
                    // for example, plate padding 16, background left 8 and extra 0 give an offset
                    // of 8.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect2.left : paddingLeft - (rect2.left + dimensionPixelSize));
                    // For example, anchor width 300, background paddings 8 and 8, extra 0 and
                    // plate padding 16 give a dropdown width of 300.
                    autoCompleteTextView.setDropDownWidth(view2.getWidth() + rect2.left + rect2.right + dimensionPixelSize - paddingLeft);
                    return;
                }
                return;
            default:
                PopupAnchorTracker tracker = (PopupAnchorTracker) obj;
                tracker.getClass();
                int[] location = new int[2];
                // Only the x coordinate is kept; the visible display frame is written straight
                // into the tracker's own Rect.
                view.getLocationOnScreen(location);
                tracker.screenX = location[0];
                view.getWindowVisibleDisplayFrame(tracker.visibleDisplayFrame);
                return;
        }
    }
}
