/*
 * Dispatches a view click to its PostHistoryActivity based on the kind fixed at construction, so
 * one listener class can serve several buttons.
 */
package unnamed;

import android.view.View;

import com.eltatro.activities.PostHistoryActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final PostHistoryActivity activity;

    public ActivityClickListener(PostHistoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PostHistoryActivity activity = this.activity;
        // Kind 0 finishes the activity. Every other value, not only 1, falls to the default
        // branch, which resets and reloads the activity.
        switch (kind) {
            case 0:
                int initialFilter = PostHistoryActivity.INITIAL_FILTER;
                activity.finish();
                return;
            default:
                int initialFilter2 = PostHistoryActivity.INITIAL_FILTER;
                activity.resetAndReload();
                return;
        }
    }
}
