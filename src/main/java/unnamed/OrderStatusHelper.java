package unnamed;

import android.content.Context;

import com.eltatro.R;
import com.eltatro.models.Order;
import com.eltatro.utils.DataManager;

/** Labels of order statuses, and what follows a status change made on this device. */
public abstract class OrderStatusHelper {

    /** The label of a status: PENDING placed, CONFIRMED accepted, SHIPPED, COMPLETED delivered, FAILED cancelled. */
    public static String label(Context context, String status) {
        // A null status reads as pending, the same as an unknown one.
        if (status == null) return context.getString(R.string.order_status_pending);
        switch (status) {
            case Order.STATUS_CONFIRMED:
                return context.getString(R.string.order_status_confirmed);
            case Order.STATUS_SHIPPED:
                return context.getString(R.string.order_status_shipped);
            case Order.STATUS_COMPLETED:
                return context.getString(R.string.order_status_completed);
            case Order.STATUS_FAILED:
                return context.getString(R.string.order_status_cancelled);
            // Any unrecognised status also shows as pending.
            default:
                return context.getString(R.string.order_status_pending);
        }
    }

    /**
     * Same as label.
     */
    public static String getStatusLabel(Context context, String status) {
        return label(context, status);
    }

    /** A status was changed here: every open screen showing orders or stock refreshes. */
    public static void applyChange(Context context, Order order) {
        // Every DataManager listener is told, whichever order changed.
        DataManager.getInstance().notifyListeners();
    }

    /**
     * Same as applyChange.
     */
    public static void notifyStatusChanged(Context context, Order order) {
        applyChange(context, order);
    }
}
