/*
 * One layout-change listener whose kind decides how target is cast and handled: 0 a carousel
 * layout manager, 1 the nearby-map activity, 2 the UiHandler that owns the settings popup, and any
 * other value the bottom-sheet controller. Follow-up work is posted to the view rather than run
 * inside the layout callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.eltatro.activities.NearbyMapActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) obj;
                // Any moved edge counts, so a pure shift with no resize still posts the watcher.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    v.post(new AttributeWatcher(14, carouselLayoutManager));
                    break;
                }
                break;
            // Map padding is recomputed on every layout callback, whether or not the bounds
            // changed.
            case 1:
                int[] distanceOptions = NearbyMapActivity.DISTANCE_OPTIONS_KM;
                ((NearbyMapActivity) obj).updateMapPadding();
                break;
            case 2:
                UiHandler uiHandler = (UiHandler) obj;
                // Only size changes matter here: a view moved 10 pixels right with the same width
                // and height is ignored.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    PopupWindow popupWindow = uiHandler.settingsWindow;
                    if (popupWindow.isShowing()) {
                        uiHandler.updateSettingsWindowSize();
                        // The popup is right-aligned within the owner: owner width 1080, popup
                        // width 400 and margin 16 give x 664; y is minus the popup height minus
                        // the margin, and -1 keeps the popup's current width and height.
                        popupWindow.update(v, (uiHandler.getWidth() - popupWindow.getWidth()) - uiHandler.settingsWindowMargin, (-popupWindow.getHeight()) - uiHandler.settingsWindowMargin, -1, -1);
                        break;
                    }
                }
                break;
            default:
                BottomSheetController bottomSheetController = (BottomSheetController) obj;
                View view = bottomSheetController.playerView;
                // Content box of the player view, with padding removed on both axes.
                int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                int height = view.getHeight() - view.getPaddingBottom() - view.getPaddingTop();
                View view2 = bottomSheetController.centerControls;
                int widthWithMargins = BottomSheetController.getWidthWithMargins(view2);
                // Holds the center controls' total horizontal padding, or zero when they are
                // absent, despite its name.
                int paddingLeft = view2 == null ? 0 : view2.getPaddingLeft() + view2.getPaddingRight();
                int centerWidth = widthWithMargins - paddingLeft;
                int centerHeight;
                if (view2 == null) {
                    centerHeight = 0;
                } else {
                    centerHeight = view2.getHeight();
                    ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        centerHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                int paddingTop = view2 != null ? view2.getPaddingTop() + view2.getPaddingBottom() : 0;
                int centerContentHeight = centerHeight - paddingTop;
                // The wider of the center controls' content width and the time bar plus overflow
                // widths is the room the full layout needs.
                int max = Math.max(centerWidth, BottomSheetController.getWidthWithMargins(bottomSheetController.timeBar) + BottomSheetController.getWidthWithMargins(bottomSheetController.overflowShow));
                View view3 = bottomSheetController.bottomBar;
                int bottomBarHeight;
                if (view3 == null) {
                    bottomBarHeight = 0;
                } else {
                    bottomBarHeight = view3.getHeight();
                    ViewGroup.LayoutParams layoutParams2 = view3.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                        bottomBarHeight += marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
                    }
                }
                // Example: height 500, bottom bar 100 and center content 320 give 520, so the
                // controller goes compact even when the width fits.
                boolean z = width <= max || height <= bottomBarHeight * 2 + centerContentHeight;
                // The first DelayedHide is posted only when the compact flag actually flips, not
                // on every layout.
                if (bottomSheetController.compact != z) {
                    bottomSheetController.compact = z;
                    v.post(new DelayedHide(bottomSheetController, 1));
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // A width change while not compact posts the second DelayedHide even when the
                // compact flag did not flip.
                if (!bottomSheetController.compact && widthChanged) {
                    v.post(new DelayedHide(bottomSheetController, 2));
                    break;
                }
                break;
        }
    }
}
