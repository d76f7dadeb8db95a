package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.eltatro.activities.NearbyMapActivity;

/**
 * Pads a screen's top and bottom chrome by the system bars, on top of the padding the layout
 * gave them (kept from before the first inset pass, so repeated passes do not add up).
 * <ul>
 *   <li>Nearby map (NearbyMapActivity, top, bottom, listBottom): the top chrome gets the status
 *   bar, the card strip and the list get the navigation bar; the map padding follows.</li>
 *   <li>Product form (ProductFormController, topBar + its 4 paddings, bottomBar + its 4
 *   paddings): the top bar gets the status bar, the bottom bar the navigation bar or the
 *   keyboard, whichever is taller.</li>
 * </ul>
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final Object owner;
    public final View topView;
    public final int topLeft;
    public final int topTop;
    public final int topRight;
    public final int topBottom;
    public final View bottomView;
    public final int bottomLeft;
    public final int bottomTop;
    public final int bottomRight;
    public final int bottomBottom;

    /**
     * Map role: topTop holds the top chrome's own top padding and bottomBottom the card strip's
     * bottom padding; the views are found through the activity.
     */
    public InsetsListener(NearbyMapActivity activity, int stageTop, int stageBottom, int listBottom) {
        this.owner = activity;
        this.topView = null;
        this.bottomView = null;
        this.topLeft = 0;
        this.topTop = stageTop;
        this.topRight = 0;
        this.topBottom = 0;
        this.bottomLeft = 0;
        this.bottomTop = 0;
        this.bottomRight = listBottom;
        this.bottomBottom = stageBottom;
    }

    public InsetsListener(Object form, View topView, int topLeft, int topTop, int topRight, int topBottom,
            View bottomView, int bottomLeft, int bottomTop, int bottomRight, int bottomBottom) {
        this.owner = form;
        this.topView = topView;
        this.topLeft = topLeft;
        this.topTop = topTop;
        this.topRight = topRight;
        this.topBottom = topBottom;
        this.bottomView = bottomView;
        this.bottomLeft = bottomLeft;
        this.bottomTop = bottomTop;
        this.bottomRight = bottomRight;
        this.bottomBottom = bottomBottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The cutout joins the system bars, so a notch also pushes the chrome in; per side the
        // larger value counts.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // The role is chosen by the owner's type, not by whether the views are null.
        if (owner instanceof NearbyMapActivity) {
            NearbyMapActivity activity = (NearbyMapActivity) owner;
            View top = activity.topLayout;
            // Base plus inset, so repeated passes with status bar 24 over base 8 stay at 32 rather
            // than growing; the other sides keep their current padding.
            top.setPadding(top.getPaddingLeft(), topTop + bars.top, top.getPaddingRight(), top.getPaddingBottom());
            View bottom = activity.bottomLayout;
            bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(),
                    bottomBottom + bars.bottom);
            View list = activity.listRecycler;
            // bottomRight holds the list's own bottom padding in this role.
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
                    bottomRight + bars.bottom);
            activity.updateMapPadding();
            return insets;
        }
        // Read only in the form role; the map role ignores the keyboard.
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        if (topView != null) {
            topView.setPaddingRelative(topLeft, topTop + bars.top, topRight, topBottom);
        }
        if (bottomView != null) {
            // The keyboard covers the navigation bar, so the larger one is used, not the sum:
            // navigation 48 and keyboard 300 give base plus 300.
            bottomView.setPaddingRelative(bottomLeft, bottomTop, bottomRight,
                    bottomBottom + Math.max(bars.bottom, ime.bottom));
        }
        // Returned unconsumed, so child views still see the insets.
        return insets;
    }
}
