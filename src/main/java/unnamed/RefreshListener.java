package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.activities.DashboardSectionProductsActivity;

/**
 * End of the seller dashboard's pull-to-refresh: the spinner stops and the screen is rebuilt from
 * the reloaded products.
 */
public final class RefreshListener implements ProductsLoadCallback {
    public final DashboardSectionProductsActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshListener(DashboardSectionProductsActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onResult(boolean ok) {
        refreshLayout.setRefreshing(false);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.updateHeaderAndChips();
        activity.applyFilterAndSort();
    }
}
