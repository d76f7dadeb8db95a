package unnamed;

import android.content.Intent;

import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.SellerProfileActivity;

/**
 * Taps on the seller profile's rows: 0 the price row with offers shows the seller's deals, 2 the
 * viewer's order history with this seller opens their purchases.
 */
public final class SellerRowAction implements Runnable {
    public final SellerProfileActivity activity;
    public final int kind;

    public SellerRowAction(SellerProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 handles the price row; every other kind opens the orders screen.
        if (kind == 0) {
            // The third chip is "Deals"; checking it redraws the list through its listener.
            if (activity.chipGroupSellerProducts.getChildCount() > 2) {
                activity.chipGroupSellerProducts.check(activity.chipGroupSellerProducts.getChildAt(2).getId());
            } else {
                // With fewer than three chips no chip listener will redraw, so filter 3 is set and
                // the list rebuilt here.
                activity.productFilter = 3;
                activity.bindProducts(activity.mergeProducts());
            }
            // Focus moves to the list so the user lands on the filtered products.
            activity.recyclerSellerProducts.requestFocus();
            return;
        }
        Intent intent = new Intent(activity, OrdersActivity.class);
        // The orders screen opens on its first tab.
        intent.putExtra("initial_tab", 0);
        activity.startActivity(intent);
    }
}
