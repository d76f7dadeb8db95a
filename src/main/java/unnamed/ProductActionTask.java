/*
 * A Runnable that performs one action on a ProductDetailsActivity, chosen by the actionId given at
 * construction. Ids 0 to 8 each have a case; any other id stops location updates.
 */
package unnamed;

import android.text.Layout;
import android.view.View;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.utils.DataManager;

public final class ProductActionTask implements Runnable {

    public final int actionId;
    public final ProductDetailsActivity activity;

    public ProductActionTask(ProductDetailsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProductDetailsActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                // "Read more" shows while expanded or when the description is cut off.
                Layout layout = activity.descriptionText.getLayout();
                boolean isTrimmed = false;
                // "Read more" shows when the text is expanded, has more than five lines, or has
                // exactly five with the fifth (index 4) ellipsized. Before layout, getLayout is
                // null and the link is hidden unless expanded.
                if (activity.descriptionExpanded || layout != null && (layout.getLineCount() > 5 || (layout.getLineCount() == 5 && layout.getEllipsisCount(4) > 0))) {
                    isTrimmed = true;
                }
                activity.readMoreView.setVisibility(isTrimmed ? View.VISIBLE : View.GONE);
                break;
            case 1:
                activity.showReportDialog(activity.product);
                break;
            case 2:
                activity.buyNowButton.performClick();
                break;
            case 3:
                int NO_SELECTION = ProductDetailsActivity.NO_SELECTION;
                // Binding is skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.bindOwnerExpiry();
                    break;
                }
                break;
            case 4:
                int NO_SELECTION2 = ProductDetailsActivity.NO_SELECTION;
                // Only follows: a seller already followed stays followed, since the toggle runs
                // only when not following.
                if (!DataManager.getInstance().isFollowingSeller(activity.product.getOwnerId())) {
                    DataManager.getInstance().toggleFollowSeller(activity.product.getOwnerId());
                }
                activity.updateNotificationIcon();
                break;
            case 5:
                // Scales the alert icon back to full size over 100 ms, then refreshes its state.
                activity.alertIcon.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                activity.updateNotificationIcon();
                break;
            case 6:
                int NO_SELECTION3 = ProductDetailsActivity.NO_SELECTION;
                activity.startLocationUpdates();
                break;
            case 7:
                int NO_SELECTION4 = ProductDetailsActivity.NO_SELECTION;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.bindStats();
                    break;
                }
                break;
            case 8:
                int NO_SELECTION5 = ProductDetailsActivity.NO_SELECTION;
                // Only adds a favorite, never removes one, and then sets the flag to true in
                // either case.
                if (!DataManager.getInstance().isFavorite(activity.product.getId())) {
                    DataManager.getInstance().toggleFavorite(activity.product.getId());
                }
                activity.isFavorite = true;
                activity.updateFavoriteIcon();
                break;
            default:
                int NO_SELECTION6 = ProductDetailsActivity.NO_SELECTION;
                activity.stopLocationUpdates();
        }
    }
}
