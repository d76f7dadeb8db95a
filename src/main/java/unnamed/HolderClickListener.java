/*
 * Each listener is bound to one row: the holder leads to the adapter, whose host leads to the
 * activity, and the DTO supplies the id, product ids, title and message that the chosen mode acts
 * on.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.api.dto.ApiDtos;

/**
 * Click handler for a post-history row: mode 0 toggles expansion, mode 1 opens the
 * entry, any other mode copies its message to the clipboard.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int mode;
    public final PostHistoryViewHolder owner;
    public final ApiDtos.BroadcastHistoryDto dto;

    public HolderClickListener(PostHistoryViewHolder owner, ApiDtos.BroadcastHistoryDto dto, int mode) {
        this.mode  = mode;
        this.owner = owner;
        this.dto   = dto;
    }
    @Override public void onClick(View v) {
        switch (mode) {
            case 0: {
                PostHistoryAdapter adapter = owner.adapter;
                // remove returns false when the id was absent, so a failed removal becomes an add
                // and the set toggles either way.
                if (!adapter.expandedIds.remove(dto.id)) adapter.expandedIds.add(dto.id);
                int adapterPos = owner.getAdapterPosition();
                // A position of -1 means the holder is no longer bound to an adapter row, so the
                // refresh is skipped while the set change still stands.
                if (adapterPos != -1) adapter.notifyItemChanged(adapterPos);
                break;
            }
            case 1: {
                PostHistoryAdapter adapter = owner.adapter;
                PostHistoryCallback act = (PostHistoryCallback) adapter.host;
                int flags = PostHistoryActivity.stateFlags;
                ApiDtos.BroadcastHistoryDto item = dto;
                PostHistoryActivity a = act.activity;

                // Fetch first when some of the DTO's products are not resolved yet
                boolean needsFetch = item.productIds != null && !item.productIds.isEmpty()
                        && PostHistoryActivity.resolveProducts(item).size() < item.productIds.size();

                // Example: three product ids with two resolved gives needsFetch true. The pending
                // flag stops a second fetch from starting while one is in flight; the deferred
                // action gets the activity and the item.
                if (needsFetch && !a.hasPendingRefresh) {
                    a.hasPendingRefresh = true;
                    com.eltatro.utils.DataManager.getInstance()
                        .fetchMissingProducts(item.productIds, new DeferredAction(a, 7, item));
                } else {
                    // Reached when every product resolves, the id list is null or empty, or a
                    // fetch is already pending.
                    a.openHistoryItem(item);
                }
                break;
            }
            default: {
                PostHistoryAdapter adapter = owner.adapter;
                PostHistoryCallback act = (PostHistoryCallback) adapter.host;
                int flags = PostHistoryActivity.stateFlags;
                ApiDtos.BroadcastHistoryDto item = dto;
                Context a = act.activity;
                ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing is copied when the clipboard service is unavailable or the message is
                // null; the title becomes the clip's label.
                if (cm != null && item.message != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(item.title, item.message));
                    AppUtils.showToast(a, R.string.post_history_copied, 0);
                }
                break;
            }
        }
    }
}
