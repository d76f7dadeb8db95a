/*
 * Routes order list events back to the hosting orders activity. Selecting an order opens the
 * details screen with the order under the "order" extra, and a refresh reloads the activity's
 * data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.eltatro.activities.OrderDetailsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.models.Order;

public final class OrderListCallbacks implements OrderSelectListener, OrderActionListener {

    public final OrdersActivity activity;

    public OrderListCallbacks(OrdersActivity ordersActivity) {
        this.activity = ordersActivity;
    }

    @Override
    public void onOrderSelected(Order order) {
        int i = OrdersActivity.DEFAULT_TAB;
        // The activity serves as the context both for building the intent and for starting it.
        Context context = this.activity;
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        int i = OrdersActivity.DEFAULT_TAB;
        this.activity.loadData();
    }
}
