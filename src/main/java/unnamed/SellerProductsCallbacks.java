package unnamed;

import android.content.Intent;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.models.Product;

/**
 * The seller's products screen's helper: a tapped product opens its details; run() is called by
 * the paginator after each page (or failed page), and merges what is loaded into the list.
 */
public final class SellerProductsCallbacks implements OnProductClickListener, Runnable {
    public final SellerProductsActivity activity;

    public SellerProductsCallbacks(SellerProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(Product product) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // The whole product goes in the intent, so Product must be Parcelable or Serializable.
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    public void run() {
        // A page can finish after the screen has closed; merging then would touch a finished
        // activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.loadProducts();
    }
}
