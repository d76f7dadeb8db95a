/*
 * Carries out the three actions of a users-list row for its activity: open the seller profile,
 * toggle following through DataManager, or start a chat. Follow and chat do nothing for the
 * viewer's own row, or when ensureSignedIn returns false.
 */
package unnamed;

import android.content.Intent;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.activities.UserListActivity;
import com.eltatro.utils.DataManager;

/** What a row of the users list does: open the person's profile, follow or unfollow, chat. */
public final class UserClickListener {
    public final UserListActivity activity;

    public UserClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    public final void open(UserListItem user) {
        Intent intent = new Intent(activity, SellerProfileActivity.class);
        // The profile screen gets only the user id under "seller_id".
        intent.putExtra("seller_id", user.userId);
        activity.startActivity(intent);
    }

    public final void toggleFollow(UserListItem user) {
        // isSelf is tested first, so no sign-in check or prompt happens on one's own row.
        if (user.isSelf || !AppUtils.ensureSignedIn(activity, R.string.guest_why_follow)) return;
        DataManager.getInstance().toggleFollowSeller(user.userId);
        // The state is read back after the toggle, so the toast names the new state: favourited
        // after a follow, unfavourited after an unfollow.
        boolean following = DataManager.getInstance().isFollowingSeller(user.userId);
        AppUtils.showToast(activity, following ? R.string.msg_seller_favorited : R.string.msg_seller_unfavorited, 0);
        // Reloads the list so the rows are bound again with the changed follow state.
        activity.loadUsers();
    }

    public final void chat(UserListItem user) {
        if (user.isSelf || !AppUtils.ensureSignedIn(activity, R.string.guest_why_chat)) return;
        Intent intent = new Intent(activity, ChatActivity.class);
        // ChatActivity receives the other user's id and the shop-or-personal display name.
        intent.putExtra("other_user_id", user.userId);
        intent.putExtra("other_user_name", user.getDisplayName());
        activity.startActivity(intent);
    }
}
