/*
 * Runs one button of the order details screen chosen by kind. The order is read from the activity
 * at tap time, not when the listener is built.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltatro.R;
import com.eltatro.activities.OrderDetailsActivity;
import com.eltatro.models.Order;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Buttons of the order details screen, by kind: 0 open the ordered product, 1 back, 2 cancel the
 * order (after a confirmation), 3 copy the order id, 4 view the invoice, 5 share the invoice,
 * 6 move the order to its next status (seller).
 */
public final class OrderClickListener implements View.OnClickListener {
    public final OrderDetailsActivity activity;
    public final int kind;

    public OrderClickListener(OrderDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailsActivity activity = this.activity;
        Order order = activity.order;
        switch (kind) {
            case 0:
                // The same opener as the order rows: a cached product at once, else fetched.
                new ClickDispatcher(10, order).onClick(view);
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                // Nothing changes until the positive button's listener runs; the negative button
                // only closes the dialog.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.order_cancel_title)
                        .setMessage(R.string.order_cancel_message)
                        .setPositiveButton(R.string.order_cancel_confirm, new DialogActionListener(activity, 1))
                        .setNegativeButton(R.string.btn_cancel, null)
                        .show();
                return;
            case 3: {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service or no order id nothing is copied and no toast is
                // shown.
                if (clipboard != null && order.getOrderId() != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.label_order_id), order.getOrderId()));
                    AppUtils.showToast(activity, R.string.msg_order_id_copied, 0);
                }
                return;
            }
            case 4:
                InvoiceGenerator.openInvoice(activity, order);
                return;
            case 5: {
                Uri invoice = InvoiceGenerator.createInvoicePdf(activity, order);
                // A null uri means no invoice PDF was made; the user is told and nothing is
                // shared.
                if (invoice == null) {
                    AppUtils.showToast(activity, activity.getString(R.string.msg_invoice_open_failed), 0);
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, invoice);
                // The receiving app needs read access to the invoice uri to open the attached PDF.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.action_share)));
                return;
            }
            // Every kind not handled above ends up here.
            default: {
                String next = order.getNextStatus();
                // With no next status nothing is sent.
                if (next != null) activity.updateOrderStatus(next);
            }
        }
    }
}
