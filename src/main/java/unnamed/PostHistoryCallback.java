package unnamed;

import com.eltatro.activities.PostHistoryActivity;

/** The post-history screen as the host of its adapter (see HolderClickListener). */
public final class PostHistoryCallback implements PostHistoryHost {
    /**
     * Keeps the activity reachable for as long as this callback is held.
     */
    public final PostHistoryActivity activity;

    public PostHistoryCallback(PostHistoryActivity activity) {
        this.activity = activity;
    }
}
