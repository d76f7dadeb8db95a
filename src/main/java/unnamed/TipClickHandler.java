package unnamed;

import android.view.View;

import com.eltatro.activities.PostHistoryActivity;

/**
 * A filter chip click: kind 0 sets the import-contacts filter, kind 2 jumps to a nearby radius
 * band, kind 4 selects a post-history status filter and reloads.
 */
public final class TipClickHandler implements View.OnClickListener {
    public final int value;
    public final int kind;
    public final Object target;

    public TipClickHandler(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ContactAdapter adapter = (ContactAdapter) target;
                // The mode is set before filtering so applyFilter reads the new value.
                adapter.filterMode = value;
                adapter.applyFilter();
                return;
            }
            case 2:
                ((NearbyReelsFragment) target).scrollToRing(value);
                return;
            // Every kind other than 0 and 2 lands here, not only 4. target must then be a
            // PostHistoryActivity.
            default: {
                PostHistoryActivity activity = (PostHistoryActivity) target;
                if (activity.selectedFilter == value) {
                    // A second tap keeps the chip checked.
                    activity.populateFilterChips();
                    return;
                }
                // Set before the chips are repopulated so the new chip is drawn checked. The
                // progress view is shown before the reload starts.
                activity.selectedFilter = value;
                activity.populateFilterChips();
                activity.progressView.setVisibility(View.VISIBLE);
                activity.resetAndReload();
                return;
            }
        }
    }
}
