/*
 * Carries out a directory row's actions for a UserDirectoryDialog. Opening a profile or chat
 * starts an activity from the dialog's activity, following flips the follow state and redraws the
 * list, and retry restarts paging.
 */
package unnamed;

import android.content.Intent;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;

/** What a row of the people directory does: open the profile, follow, chat; the footer's retry. */
public final class ItemClickHandler {
    public final UserDirectoryDialog dialog;

    public ItemClickHandler(UserDirectoryDialog dialog) {
        this.dialog = dialog;
    }

    public final void open(ApiDtos.DirectoryEntryDto entry) {
        Intent intent = new Intent(dialog.activity, SellerProfileActivity.class);
        intent.putExtra("seller_id", entry.id);
        dialog.activity.startActivity(intent);
    }

    public final void chat(ApiDtos.DirectoryEntryDto entry) {
        Intent intent = new Intent(dialog.activity, ChatActivity.class);
        intent.putExtra("other_user_id", entry.id);
        // A null or empty shop name falls back to the person's name for the chat title.
        intent.putExtra("other_user_name", entry.shopName != null && !entry.shopName.isEmpty() ? entry.shopName : entry.name);
        dialog.activity.startActivity(intent);
        // Starting a chat closes the dialog; opening a profile leaves it open.
        dialog.dialog.dismiss();
    }

    public final void toggleFollow(ApiDtos.DirectoryEntryDto entry) {
        DataManager.getInstance().toggleFollowSeller(entry.id);
        // The state is read back after the toggle, so the toast matches what DataManager now
        // holds.
        boolean following = DataManager.getInstance().isFollowingSeller(entry.id);
        AppUtils.showToast(dialog.activity, following ? R.string.msg_seller_favorited : R.string.msg_seller_unfavorited, 0);
        dialog.adapter.refresh();
    }

    /** The footer's retry after a failed page. */
    public final void retryPage() {
        // The old error is cleared and the loader shown before fetching, so the footer shows
        // loading instead of the failure.
        dialog.adapter.footerError = null;
        dialog.adapter.setLoadingVisible(true);
        dialog.fetchPage();
    }
}
