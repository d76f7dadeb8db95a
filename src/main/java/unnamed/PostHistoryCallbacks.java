/*
 * Connects the post-history activity to countdown and swipe-refresh events. When the countdown is
 * reached, it posts a PollRunnable on the countdown view to run 45 seconds later. A refresh resets
 * the activity and reloads it.
 */
package unnamed;

import com.eltatro.activities.PostHistoryActivity;

public final class PostHistoryCallbacks implements OnCountdownReachedListener, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public final PostHistoryActivity activity;

    public PostHistoryCallbacks(PostHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownReached() {
        PostHistoryActivity phaObj = this.activity;
        phaObj.freePostCountdown.postDelayed(new PollRunnable(phaObj, 1), 45000L);
    }

    @Override
    public void onRefresh() {
        PostHistoryActivity phaObj = this.activity;
        int filter = PostHistoryActivity.INITIAL_FILTER;
        phaObj.resetAndReload();
    }
}
