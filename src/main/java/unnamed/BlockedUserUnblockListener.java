/*
 * Removes one user from the signed-in user's blocked set when the unblock button is clicked. It
 * then saves the remaining set to preferences as a JSON list and redraws the blocked-users list.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Unblock button of a blocked-users row: the user leaves the signed-in user's blocked list
 * (prefs blocked_users_&lt;uid&gt;) and the list is drawn again.
 */
public final class BlockedUserUnblockListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final String userId;
    public final LinearLayout container;
    public final TextView emptyView;
    public final int kind;

    public BlockedUserUnblockListener(ProfileFragment fragment, String userId, LinearLayout container, TextView emptyView, int kind) {
        this.fragment = fragment;
        this.userId = userId;
        this.container = container;
        this.emptyView = emptyView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DataManager dataManager = DataManager.getInstance();
        HashSet blocked = dataManager.loadBlockedUsers();
        blocked.remove(userId);
        User currentUser = dataManager.getLoggedInUser();
        String uid = currentUser != null ? currentUser.getUserId() : null;
        // The key is blocked_users_ plus the uid, or blocked_users_guest when no one is signed in;
        // the whole set is rewritten, so an id that was not in it just saves the same list again.
        dataManager.prefs.edit().putString("blocked_users_".concat(uid == null ? "guest" : uid),
                dataManager.json.toJson(new ArrayList<>(blocked))).apply();
        // The redraw is skipped once the fragment is no longer added, so detached views are never
        // touched.
        if (fragment.isAdded()) fragment.renderBlockedUsers(container, emptyView);
    }
}
