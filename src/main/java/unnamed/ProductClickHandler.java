package unnamed;

import android.content.Intent;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;

/**
 * The home screen's shared click target: a product card opens its details, a category tab
 * narrows the recommendations, a category tile opens that category, and a catalog update
 * ({@link CatalogManager#listeners}) redraws the category parts. On the nearby map it holds the
 * map screen and whether a long press selects a product instead of opening it.
 */
public final class ProductClickHandler implements Runnable, OnProductClickListener {
    public final HomeFragment fragment;
    public final NearbyMapActivity activity;
    public final boolean selectionMode;

    public ProductClickHandler(HomeFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
        this.selectionMode = false;
    }

    public ProductClickHandler(NearbyMapActivity activity, boolean selectionMode) {
        this.fragment = null;
        this.activity = activity;
        this.selectionMode = selectionMode;
    }

    /** The catalog changed: category names, tabs and tiles are drawn again. */
    @Override
    public void run() {
        // Needs the HomeFragment constructor, because fragment is null on the map. Updates
        // arriving after the view is gone draw nothing.
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.setupSearchSeeAll();
            fragment.refreshCategoryHero();
        }
    }

    @Override
    public void onProductSelected(Product product) {
        // A set activity means this handler was made for the nearby map.
        if (activity != null) {
            // The nearby map: in selection mode the product is shown on the map, else opened.
            if (selectionMode) {
                activity.selectProduct(product);
            } else {
                NearbyMapActivity.onCardClicked(activity, product);
            }
            return;
        }
        // The product travels as an intent extra, so Product must stay Parcelable or Serializable.
        Intent intent = new Intent(fragment.requireContext(), ProductDetailsActivity.class);
        intent.putExtra("product", product);
        fragment.startActivity(intent);
    }

    /**
     * A category tab (shown by its localised name) was tapped: the recommendations are ranked
     * within that category ("All" for every category).
     */
    public void onTabSelected(String label) {
        String category = label;
        // "All" is matched by its localised label and stored as the key "All".
        if (label.equals(CategoryLabels.displayName(fragment.requireContext(), "All"))) {
            category = "All";
        } else {
            // Catalog tabs show localised names; sellers' own categories show as they are named.
            for (Object key : CategoryLabels.allCategories()) {
                if (CategoryLabels.displayName(fragment.requireContext(), (String) key).equals(label)) {
                    category = (String) key;
                    break;
                }
            }
        }
        fragment.selectedCategory = category;
        // Reset together with the category before the results are refreshed.
        fragment.lastRecommendKey = null;
        fragment.refreshSearchResults();
    }
}
