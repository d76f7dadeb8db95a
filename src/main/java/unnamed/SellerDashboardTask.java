/*
 * Runnable that performs one action on a SellerDashboardActivity, chosen by kind: open the orders,
 * show the bulk stock dialog, or launch the support screen. Every branch reads the activity's
 * TIME_ZONE before acting.
 */
package unnamed;

import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.activities.SupportActivity;

import java.util.TimeZone;

public final class SellerDashboardTask implements Runnable {

    /**
     * Any value other than 0 or 1 falls through to the support action.
     */
    public final int kind;

    public final SellerDashboardActivity activity;

    public SellerDashboardTask(SellerDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 opens the seller's orders, kind 1 the bulk stock update, any other kind support.
        switch (kind) {
            case 0: {
                TimeZone zone = SellerDashboardActivity.TIME_ZONE;
                activity.openOrders();
                break;
            }
            case 1: {
                TimeZone zone = SellerDashboardActivity.TIME_ZONE;
                activity.showBulkStockDialog();
                break;
            }
            default: {
                TimeZone zone = SellerDashboardActivity.TIME_ZONE;
                SupportActivity.launch(activity);
            }
        }
    }
}
