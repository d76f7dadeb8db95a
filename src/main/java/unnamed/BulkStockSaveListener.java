/*
 * Handles Save in the bulk stock dialog. For each listed product it reads the edited quantity from
 * the adapter's extra map and parses it. When the value is a non-negative whole number that
 * differs from the stored quantity, it updates the product through DataManager. It then closes the
 * dialog and shows a toast and refreshes the dashboard when at least one product changed.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Save of the bulk stock dialog: every listing whose quantity was edited (the adapter's extra map,
 * product id to the typed text) is updated through DataManager.updateProduct.
 */
public final class BulkStockSaveListener implements View.OnClickListener {
    public final SellerDashboardActivity activity;
    public final ListingsAdapter adapter;
    public final ArrayList<Product> products;
    public final AppDialog dialog;
    public final int kind;

    public BulkStockSaveListener(SellerDashboardActivity activity, ListingsAdapter adapter, ArrayList<Product> products,
            AppDialog dialog, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.products = products;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Map edits = (Map) adapter.extra;
        int changed = 0;
        for (Product product : products) {
            Object edit = edits.get(product.getId());
            if (edit == null) continue;
            int quantity;
            try {
                // String.valueOf handles an Integer or typed text alike: 12 and " 12 " both give
                // 12. Unparsable text skips the product.
                quantity = Integer.parseInt(String.valueOf(edit).trim());
            } catch (NumberFormatException e) {
                continue;
            }
            // Negative or unchanged values send no update: a stored 5 edited to 5 is not counted.
            if (quantity < 0 || quantity == product.getQuantity()) continue;
            product.setQuantity(quantity);
            // The product's current price is passed back with the new quantity.
            DataManager.getInstance().updateProduct(product, product.getPrice());
            changed++;
        }
        // The dialog closes even when nothing changed.
        dialog.dismiss();
        if (changed > 0) {
            Toast.makeText(activity, R.string.msg_product_updated, Toast.LENGTH_SHORT).show();
            activity.refreshDashboard();
        }
    }
}
