package unnamed;

import com.eltatro.activities.OrdersActivity;

public final class OrdersSearchListener implements SearchListener {
    public final OrdersActivity activity;

    public OrdersSearchListener(OrdersActivity ordersActivity) {
        this.activity = ordersActivity;
    }

    @Override
    public final void onQueryChanged(SearchEvent searchEvent) {
        OrdersActivity ordersActivity = this.activity;
        // Events that arrive before the activity is created are ignored.
        if (!ordersActivity.created) {
            return;
        }
        ordersActivity.tabMode = searchEvent.value;
        // Changing the tab resets the filter type to 1 and clears the search, then refreshes.
        ordersActivity.filterType = 1;
        // The field is cleared only when it holds text; searchQuery is reset either way.
        if (ordersActivity.searchField.getText().length() > 0) {
            ordersActivity.searchField.setText("");
        }
        ordersActivity.searchQuery = "";
        ordersActivity.refreshAll();
    }
}
