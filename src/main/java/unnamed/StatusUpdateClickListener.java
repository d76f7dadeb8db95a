/*
 * Each click either calls the adapter's updateOrderStatus directly with the row's context, order
 * and target status, or, for kind 17, shows a confirmation dialog whose positive button makes that
 * same call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.eltatro.R;
import com.eltatro.models.Order;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Status buttons of an order row: kind 2 moves the order to the given status at once; kind 17
 * (cancel) first asks for a confirmation.
 */
public final class StatusUpdateClickListener implements View.OnClickListener {
    public final ProductAdapter2 adapter;
    public final Context context;
    public final Order order;
    public final String status;
    public final int kind;

    public StatusUpdateClickListener(ProductAdapter2 adapter, Context context, Order order, String status, int kind) {
        this.adapter = adapter;
        this.context = context;
        this.order = order;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 17 takes this direct path, not only kind 2.
        if (kind != 17) {
            adapter.updateOrderStatus(context, order, status);
            return;
        }
        // Nothing changes until the user confirms. The negative button, with a null listener, only
        // closes the dialog and leaves the order as it is.
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.order_cancel_title)
                .setMessage(R.string.order_cancel_message)
                .setPositiveButton(R.string.order_cancel_confirm, (dialog, which) -> adapter.updateOrderStatus(context, order, status))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
