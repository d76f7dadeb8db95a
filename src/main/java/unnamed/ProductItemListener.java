package unnamed;

import android.content.Intent;
import android.view.View;

import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.models.Product;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * The seller profile's products: a tapped product opens its details; the filter chips (All,
 * Best sellers, Deals, in that order) pick {@code productFilter} 1, 2 or 3 and redraw the list.
 */
public final class ProductItemListener implements OnProductClickListener, ChipGroup.OnCheckedStateChangeListener {
    public final SellerProfileActivity activity;

    public ProductItemListener(SellerProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(Product product) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        if (checkedIds.isEmpty()) {
            return;
        }
        View chip = group.findViewById(checkedIds.get(0));
        // A chip id with no view found falls back to index 0, which is filter 1 (All). This
        // depends on the chips staying in the documented order.
        int index = chip == null ? 0 : group.indexOfChild(chip);
        activity.productFilter = index + 1;
        activity.bindProducts(activity.mergeProducts());
    }
}
