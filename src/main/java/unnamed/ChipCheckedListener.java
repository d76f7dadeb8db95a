/*
 * The dashboard section screen changes its filter through this listener. It takes the first
 * checked chip, reads its ProductFilter tag, stores that filter and the filter's default sort on
 * the activity, and then has the activity filter and sort again.
 */
package unnamed;

import android.view.View;

import com.eltatro.activities.DashboardSectionProductsActivity;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/** A dashboard section chip: that section is shown in its own default order. */
public final class ChipCheckedListener implements ChipGroup.OnCheckedStateChangeListener {
    public final int kind;
    public final DashboardSectionProductsActivity activity;

    public ChipCheckedListener(int kind, DashboardSectionProductsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // With no chip checked, the previous filter and sort stay in place.
        if (checkedIds.isEmpty()) {
            return;
        }
        View chip = group.findViewById(checkedIds.get(0));
        // A chip without a ProductFilter tag is ignored.
        if (chip == null || !(chip.getTag() instanceof ProductFilter)) {
            return;
        }
        activity.currentFilter = (ProductFilter) chip.getTag();
        // The sort is reset on every chip change, so any sort the user chose earlier is lost.
        activity.sortMode = DashboardSectionProductsActivity.defaultSortFor(activity.currentFilter);
        activity.applyFilterAndSort();
    }
}
