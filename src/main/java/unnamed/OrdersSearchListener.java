/*
 * Resets the orders screen when a tab is picked. It stores the tab position as the mode, sets the
 * filter type to 1, clears any search text and query, and refreshes the lists. Nothing happens
 * before the activity is marked created, and unselect and reselect events are ignored.
 */
package unnamed;

import com.eltatro.activities.OrdersActivity;
import com.google.android.material.tabs.TabLayout;

/** The orders screen's tab (0 purchases, 1 sales) was picked. */
public final class OrdersSearchListener implements TabLayout.OnTabSelectedListener {
    public final OrdersActivity activity;

    public OrdersSearchListener(OrdersActivity ordersActivity) {
        this.activity = ordersActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab searchEvent) {
        OrdersActivity ordersActivity = this.activity;
        if (!ordersActivity.created) {
            return;
        }
        ordersActivity.tabMode = searchEvent.getPosition();
        ordersActivity.filterType = 1;
        if (ordersActivity.searchField.getText().length() > 0) {
            ordersActivity.searchField.setText("");
        }
        ordersActivity.searchQuery = "";
        ordersActivity.refreshAll();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
