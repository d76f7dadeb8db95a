/*
 * Routes order-list events to a seller orders activity: selecting an order opens its invoice
 * through InvoiceGenerator, and a refresh request calls the activity's refreshOrders.
 */
package unnamed;

import com.eltatro.activities.SellerOrdersActivity;
import com.eltatro.models.Order;

public final class SellerOrdersListener implements OrderSelectListener, OrderActionListener {
    public final SellerOrdersActivity activity;

    public SellerOrdersListener(SellerOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderSelected(Order order) {
        SellerOrdersActivity activity = this.activity;
        // Acts as a null check: a null activity throws NullPointerException here, before the
        // invoice call.
        activity.getClass();
        InvoiceGenerator.openInvoice(activity, order);
    }

    @Override
    public void onRefresh() {
        activity.refreshOrders();
    }
}
