/*
 * Reacts to a checked-chip change in one of two chip groups of the seller dashboard and writes the
 * choice into the activity's fields before asking it to refresh. Kind 0 maps the period chips to a
 * period number. Any other kind maps the checked chip's position among the group's children to a
 * product filter.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;
import com.eltatro.R;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.SellerDashboardActivity;

import java.util.List;

/**
 * Seller dashboard chip groups: kind 0 the sales period (today 1, week 2, 30 days 3, all time 4;
 * the custom chip is handled by its click), kind 1 the my-products filter (the chips follow
 * DashboardSectionProductsActivity.FILTERS).
 */
public final class DashboardChipListener implements ChipGroup.OnCheckedStateChangeListener {
    public final SellerDashboardActivity activity;
    public final int kind;

    public DashboardChipListener(SellerDashboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // An empty selection keeps the current choice; only the first checked id is read.
        if (checkedIds.isEmpty()) return;
        int id = checkedIds.get(0);
        if (kind == 0) {
            int period;
            if (id == R.id.chipPeriodToday) {
                period = 1;
            } else if (id == R.id.chipPeriodWeek) {
                period = 2;
            } else if (id == R.id.chipPeriodMonth) {
                period = 3;
            } else if (id == R.id.chipPeriodAll) {
                period = 4;
            } else {
                // Any other chip, such as the custom one, changes nothing here.
                return;
            }
            // Re-checking the current period does not trigger another refresh.
            if (period == activity.periodType) return;
            activity.periodType = period;
            activity.selectedPeriodChipId = id;
            activity.refreshDashboard();
            return;
        }
        // The filter follows the child index, so chip order must match the FILTERS array; an index
        // outside it is ignored.
        int index = group.indexOfChild(group.findViewById(id));
        if (index < 0 || index >= DashboardSectionProductsActivity.FILTERS.length) return;
        activity.productFilter = DashboardSectionProductsActivity.FILTERS[index];
        activity.refreshProductList();
    }
}
