/*
 * Routes every seller profile button through one listener class whose kind, fixed at construction,
 * picks a branch of onClick. Contacting, reviewing, following and chatting first call
 * AppUtils.ensureSignedIn and stop when it returns false. Navigation branches pass the seller's id
 * to the next screen as the seller_id or other_user_id extra. The review and follow branches
 * decide from DataManager's local orders and follow state.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.activities.UserListActivity;
import com.eltatro.models.Order;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.List;

/**
 * Buttons of the seller profile, by kind: 0 WhatsApp, 1 open my dashboard (own profile), 2 all of
 * the seller's products, 3 back, 4 write a review, 5 followers, 6 following, 7 follow or unfollow,
 * 8 chat, 9 call.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final SellerProfileActivity activity;
    public final int kind;

    public ProfileClickListener(SellerProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The seller object can be null, so the branches that read its mobile number check it
        // first; branches that only need sellerId do not.
        SellerProfileActivity activity = this.activity;
        User seller = activity.seller;
        switch (kind) {
            case 0:
                // When the seller or its number is missing, this branch does nothing and shows no
                // message, unlike the call branch, which shows a toast.
                if (AppUtils.ensureSignedIn(activity, R.string.guest_why_contact) && seller != null && seller.getMobile() != null) {
                    CategoryLabels.openWhatsApp(activity, seller.getMobile(), "");
                }
                return;
            case 1:
                // Opens the dashboard with no extras, since it is the signed-in user's own.
                activity.startActivity(new Intent(activity, SellerDashboardActivity.class));
                return;
            case 2: {
                Intent intent = new Intent(activity, SellerProductsActivity.class);
                intent.putExtra("seller_id", activity.sellerId);
                activity.startActivity(intent);
                return;
            }
            case 3:
                activity.finish();
                return;
            case 4: {
                if (!AppUtils.ensureSignedIn(activity, R.string.guest_why_review)) return;
                // Like product reviews, a seller is reviewed only after an order from them was
                // completed.
                User me = DataManager.getInstance().getLoggedInUser();
                boolean completed = false;
                if (me != null) {
                    // The loop stops at the first order owned by this seller, bought by the
                    // signed-in user and marked completed; if no order matches all three,
                    // completed stays false and the toast below is shown instead of the dialog.
                    for (Order order : (List<Order>) DataManager.getInstance().loadOrders()) {
                        if (activity.sellerId.equals(order.getOwnerId()) && me.getUserId().equals(order.getBuyerUserId())
                                && Order.STATUS_COMPLETED.equals(order.getStatus())) {
                            completed = true;
                            break;
                        }
                    }
                }
                if (!completed) {
                    AppUtils.showToast(activity, R.string.msg_review_after_delivery, 1);
                    return;
                }
                activity.showReviewDialog(null);
                return;
            }
            case 5:
            case 6: {
                Intent intent = new Intent(activity, UserListActivity.class);
                intent.putExtra("seller_id", activity.sellerId);
                // Mode 0 lists who follows the seller, mode 1 whom the seller follows.
                intent.putExtra("mode", kind == 5 ? 0 : 1);
                activity.startActivity(intent);
                return;
            }
            case 7: {
                if (!AppUtils.ensureSignedIn(activity, R.string.guest_why_follow)) return;
                // The follow state is read back after the toggle rather than inferred, so the
                // toast reports whatever state the toggle actually left.
                DataManager.getInstance().toggleFollowSeller(activity.sellerId);
                boolean following = DataManager.getInstance().isFollowingSeller(activity.sellerId);
                AppUtils.showToast(activity, following ? R.string.msg_seller_favorited : R.string.msg_seller_unfavorited, 0);
                // The profile's stats are rebound so the screen reflects the new follow state.
                activity.bindStatsAndTrust();
                return;
            }
            case 8: {
                if (!AppUtils.ensureSignedIn(activity, R.string.guest_why_chat)) return;
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("other_user_id", activity.sellerId);
                // The display name goes with the id so the chat screen can label the other party.
                intent.putExtra("other_user_name", activity.getSellerDisplayName());
                activity.startActivity(intent);
                return;
            }
            default:
                if (!AppUtils.ensureSignedIn(activity, R.string.guest_why_contact)) return;
                // A number made only of spaces counts as missing; for example "   " trims to empty
                // and gives the unavailable toast.
                if (seller == null || seller.getMobile() == null || seller.getMobile().trim().isEmpty()) {
                    AppUtils.showToast(activity, R.string.msg_seller_mobile_unavailable, 0);
                    return;
                }
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed; the stored number is first converted
                    // by PhoneFormatter.toDialNumber.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + PhoneFormatter.toDialNumber(seller.getMobile()))));
                } catch (ActivityNotFoundException e) {
                    // A device with no app that handles the dial intent throws
                    // ActivityNotFoundException, which is turned into a toast instead of a crash.
                    AppUtils.showToast(activity, R.string.msg_call_not_available, 0);
                }
        }
    }
}
