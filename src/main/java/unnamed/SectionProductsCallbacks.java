package unnamed;

import android.content.Intent;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.models.Product;

/**
 * The "see all" screen's helper: a tapped product opens its details; after each page of a search
 * the loaded products become the list.
 */
public final class SectionProductsCallbacks implements OnProductClickListener, Runnable {
    public final SectionProductsActivity activity;

    public SectionProductsCallbacks(SectionProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(Product product) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // The key "product" must match the key the details screen reads the extra from.
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    public void run() {
        // A page can finish after the screen has closed. Its results are dropped then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A copy, so pages added to the paginator later do not change the shown list until the
        // next run.
        activity.products = new java.util.ArrayList<>(activity.paginator.items);
        activity.updateList();
    }
}
