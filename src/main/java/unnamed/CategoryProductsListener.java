/*
 * Connects the category screen's events to CategoryProductsActivity, whose subcategory and filter
 * fields this listener changes directly. A product tap starts ProductDetailsActivity with the
 * product as the "product" extra. A loaded page calls syncProducts. A newly checked chip replaces
 * the subcategory, clears both filter maps, rebuilds the attribute chips and then applies the
 * filters, in that order.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Objects;

/**
 * The category screen's listener: a tapped product opens its details, each loaded page is shown,
 * and a subcategory chip narrows the list (its attribute filters start over).
 */
public final class CategoryProductsListener implements OnProductClickListener, ChipGroup.OnCheckedStateChangeListener {
    public final CategoryProductsActivity activity;

    public CategoryProductsListener(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductSelected(Product product) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    public void onPageLoaded() {
        // Skipped once the activity is finishing or destroyed, so a page that arrives late never
        // touches a screen that is gone.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.syncProducts();
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // When the last chip is unchecked the list is empty; that case is ignored, so the current
        // subcategory and its filters stay.
        if (checkedIds.isEmpty()) {
            return;
        }
        View chip = group.findViewById(checkedIds.get(0));
        String selected = chip == null ? null : (String) chip.getTag();
        // Checking the chip that is already selected changes nothing, so the user's filters
        // survive.
        if (Objects.equals(selected, activity.subcategory)) {
            return;
        }
        activity.subcategory = selected;
        // Filters are cleared before the chips are rebuilt and applyFilters runs, so both see only
        // the new subcategory.
        activity.attributeFilters.clear();
        activity.rangeFilters.clear();
        activity.buildAttributeChips();
        activity.applyFilters();
    }
}
