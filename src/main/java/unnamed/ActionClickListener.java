/*
 * One click listener shared by several screens, whose behaviour comes from an int action code and
 * up to four untyped payload objects fixed at construction. If the host is a NearbyMapActivity or
 * DashboardSectionProductsActivity, the click goes to that activity's onAction. Otherwise the code
 * switches on action: 1 saves a product review, 0 asks before clearing notifications, 2 switches a
 * profile screen into edit mode, and any other value saves a seller review. The type of each of
 * view1 to view4 depends on the action, and a mismatched combination fails with ClassCastException
 * at click time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Review;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    /**
     * Payload slots whose types depend on action. For 1 and the default case they are the
     * RatingBar, the comment EditText, an existing Review or null, and the AppDialog to dismiss.
     */
    public final Object view1;
    public final Object view2;
    public final Object view3;
    public final Object view4;
    public ActionClickListener(Object host, Object view1, Object view2, Object view3, Object view4, int action) {
        this.action = action;
        this.host = host;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    /** A screen's own button: the screen does the action. */
    public ActionClickListener(Object host, int action) {
        this(host, null, null, null, null, action);
    }

    @Override public final void onClick(View view) {
        // These host checks run before action is read, so for these two activities the action code
        // is only passed through to onAction.
        if (host instanceof NearbyMapActivity) {
            ((NearbyMapActivity) host).onAction(action, view);
            return;
        }
        if (host instanceof DashboardSectionProductsActivity) {
            ((DashboardSectionProductsActivity) host).onAction(action, view);
            return;
        }
        // Used as the author name and id when no user is logged in.
        String guestId = "guest", guestName = "Guest";
        Object view4 = this.view4;
        Object view3 = this.view3;
        Object view2 = this.view2;
        Object view1 = this.view1;
        Object host = this.host;
        switch (action) {
            case 1: {
                int noSelection = ProductDetailsActivity.NO_SELECTION;
                ProductDetailsActivity activity = (ProductDetailsActivity) host;
                activity.getClass();
                float rating = ((RatingBar) view1).getRating();
                String comment = StringUtils.textOf((EditText) view2);
                // Rejects the click when the rating is 0 or the comment text is empty; the dialog
                // stays open and nothing is saved.
                if (rating <= 0f || comment.isEmpty()) {
                    AppUtils.showToast(activity, R.string.msg_review_fields_required, 0);
                } else {
                    User u = DataManager.getInstance().getLoggedInUser();
                    Review review = (Review) view3;
                    // A null review means create a new one; otherwise the given Review is edited
                    // in place, stamped with the current time and saved through updateReview.
                    if (review == null) {
                        String n = (u != null) ? u.getName() : guestName;
                        String uId = (u != null) ? u.getUserId() : guestId;
                        DataManager.getInstance();
                        String rId = DataManager.newId();
                        String pId = activity.product.getId();
                        Review r = new Review(rId, pId, uId, n, rating, comment);
                        DataManager mgr = DataManager.getInstance();
                        // The new review is appended to the locally stored list and saved first,
                        // then submitted; the LoginCallback is given the manager, the review and
                        // that same list.
                        List<Review> local = mgr.loadReviews();
                        local.add(r);
                        mgr.saveReviews(local);
                        EltatroRepository.getInstance().submitReview(r, new LoginCallback(mgr, r, local, 25));
                        AppUtils.showToast(activity, R.string.msg_review_submitted, 0);
                    } else { review.setRating(rating); review.setComment(comment); review.setTimestamp(System.currentTimeMillis()); DataManager.getInstance().updateReview(review); AppUtils.showToast(activity, R.string.msg_product_updated, 0); }
                    ((AppDialog) view4).dismiss();
                    // Reached in both the create and edit paths, and only after the dialog has
                    // been dismissed.
                    activity.bindRating();
                }
                break;
            }
            // Here view1 to view4 are the notification list, its adapter, a Runnable and a
            // refresher, all handed to the positive button's listener, so they are used only if
            // the user confirms.
            case 0: {
                Context context = (Context) host;
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle(R.string.confirm_clear_all_notifications_title);
                builder.setMessage(R.string.confirm_clear_all_notifications_message);
                builder.setPositiveButton(R.string.action_clear_all, new com.eltatro.utils.NotificationClearListener((List) view1, (NotificationAdapter) view2, (Runnable) view3, (NotificationRefresher) view4, context))
                        .setNegativeButton(R.string.btn_cancel, null).show();
                break;
            }
            // host is the title TextView; view1 and view3 are hidden and view2 and view4 are
            // shown.
            case 2: {
                ((TextView) host).setText(R.string.edit_profile_title);
                ((View) view1).setVisibility(View.GONE);
                ((View) view2).setVisibility(View.VISIBLE); ((View) view3).setVisibility(View.GONE); ((View) view4).setVisibility(View.VISIBLE);
                break;
            }
            // Any action other than 0, 1 or 2 lands here and assumes a SellerProfileActivity host;
            // it mirrors case 1 but builds the review with Review.forSeller on the seller id and
            // then calls bindStatsAndTrust.
            default: {
                int filterAll = SellerProfileActivity.FILTER_ALL;
                SellerProfileActivity activity = (SellerProfileActivity) host;
                activity.getClass();
                float rating = ((RatingBar) view1).getRating();
                String comment = StringUtils.textOf((EditText) view2);
                if (rating <= 0f || comment.isEmpty()) {
                    AppUtils.showToast(activity, R.string.msg_review_fields_required, 0);
                } else {
                    User u = DataManager.getInstance().getLoggedInUser();
                    Review review = (Review) view3;
                    if (review == null) {
                        String n = (u != null) ? u.getName() : guestName;
                        String uId = (u != null) ? u.getUserId() : guestId;
                        DataManager.getInstance();
                        String rId = DataManager.newId();
                        Review r = Review.forSeller(rId, activity.sellerId, uId, n, rating, comment);
                        DataManager mgr = DataManager.getInstance();
                        List<Review> local = mgr.loadReviews();
                        local.add(r);
                        mgr.saveReviews(local);
                        EltatroRepository.getInstance().submitReview(r, new LoginCallback(mgr, r, local, 25));
                        AppUtils.showToast(activity, R.string.msg_review_submitted, 0);
                    } else { review.setRating(rating); review.setComment(comment); review.setTimestamp(System.currentTimeMillis()); DataManager.getInstance().updateReview(review); AppUtils.showToast(activity, R.string.msg_product_updated, 0); }
                    ((AppDialog) view4).dismiss();
                    activity.bindStatsAndTrust();
                }
                break;
            }
        }
    }
}
