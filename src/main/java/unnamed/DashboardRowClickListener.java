/*
 * Opens the details screen for the product behind one top-product row of the seller dashboard. The
 * product is looked up by the row's id in DataManager at click time. If no product with that id is
 * found, a short toast appears instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

/** A top-product row of the seller dashboard: opens that product's details. */
public final class DashboardRowClickListener implements View.OnClickListener {
    public final SellerDashboardActivity activity;
    public final int kind;
    public final TopProductStats stats;

    public DashboardRowClickListener(SellerDashboardActivity activity, int kind, TopProductStats stats) {
        this.activity = activity;
        this.kind = kind;
        this.stats = stats;
    }

    @Override
    public void onClick(View view) {
        Product product = DataManager.getInstance().getProductById(stats.productId);
        if (product == null) {
            Toast.makeText(activity, R.string.post_history_product_removed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // The whole product object goes in the "product" extra.
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }
}
