package unnamed;

import com.eltatro.activities.DashboardSectionProductsActivity;

/** Kind 1: the dashboard section redraws its header and list when DataManager's data changes. */
public final class DataStateListener implements DataChangeListener {
    public final int kind;
    public final DashboardSectionProductsActivity activity;

    public DataStateListener(int kind, DashboardSectionProductsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        // The change may arrive after the screen started closing; its views are left alone then.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updateHeaderAndChips();
        }
    }
}
