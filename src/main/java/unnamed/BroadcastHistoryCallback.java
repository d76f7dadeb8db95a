/*
 * Handles one page of the post-history broadcast list. A result adds its entries to the activity's
 * history, moves the page counter and end flags on, regroups the items and schedules polling. A
 * failure stops loading and shows either the empty state or a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.api.dto.ApiDtos;

/**
 * One page of broadcast history for the post-history screen. Pages of an older request
 * generation are dropped.
 */
public final class BroadcastHistoryCallback implements RequestCallback {
    public final PostHistoryActivity activity;
    public final int generation;
    public final int page;

    public BroadcastHistoryCallback(PostHistoryActivity activity, int generation, int page) {
        this.activity = activity;
        this.generation = generation;
        this.page = page;
    }

    @Override
    public void onResult(Object result) {
        // A page whose generation differs from the activity's current requestGeneration is
        // dropped, so it never mixes into the current list.
        if (activity.isFinishing() || generation != activity.requestGeneration) return;
        ApiDtos.PageResponse<ApiDtos.BroadcastHistoryDto> response = (ApiDtos.PageResponse<ApiDtos.BroadcastHistoryDto>) result;
        activity.isLoading = false;
        if (response.content != null) activity.historyList.addAll(response.content);
        // The next request asks for the page after this one: a response for page 0 sets
        // currentPage to 1.
        activity.currentPage = page + 1;
        // A missing or empty content list also ends paging, even when the server's last flag is
        // false.
        activity.lastPageReached = response.last || response.content == null || response.content.isEmpty();
        activity.endReached = activity.lastPageReached;
        PostHistoryActivity.buildGroupedItems(activity);
        activity.schedulePollingIfQueued();
    }

    @Override
    public void onFailure(String message) {
        if (activity.isFinishing() || generation != activity.requestGeneration) return;
        activity.isLoading = false;
        activity.progressView.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        // With nothing loaded, the list is cleared and the empty state shows the message.
        // Otherwise the loaded items stay and a toast appears, with the no-connection text when
        // the message is empty.
        if (activity.historyList.isEmpty()) {
            activity.historyAdapter.items.clear();
            activity.historyAdapter.notifyDataSetChanged();
            activity.showEmptyState(message, true);
        } else {
            Toast.makeText(activity, TextUtils.isEmpty(message)
                    ? activity.getString(com.eltatro.R.string.msg_no_internet_connection) : message, Toast.LENGTH_SHORT).show();
        }
    }
}
