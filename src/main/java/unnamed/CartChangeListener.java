/*
 * Routes one data-change notification to a single target picked at construction by kind: a screen
 * refresh for kinds 0, 1 and 5, a guarded fragment reload for 2 to 4, a plain Runnable for 6, and
 * a seller product load for any other value. The target is cast on every call, so kind and target
 * type must match or the call throws ClassCastException.
 */
package unnamed;

import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerProductsActivity;

public final class CartChangeListener implements ChangeListener {

    public final Object target;
    public final int kind;

    public CartChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDataChanged() {
        Object t = target;
        switch (kind) {
            case 0: {
                ((CategoryProductsActivity) t).syncProducts();
                return;
            }
            case 1: {
                ((DashboardSectionProductsActivity) t).updateHeaderAndChips();
                return;
            }
            case 2: {
                HomeFragment fragment = (HomeFragment) t;
                // only while the fragment is added, not hidden and has a view
                if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) fragment.reloadHome();
                return;
            }
            case 3: {
                // Same guard as the home fragment, so a hidden, detached or view-less fragment
                // skips the reload.
                NearbyReelsFragment fragment = (NearbyReelsFragment) t;
                if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) fragment.reloadProducts();
                return;
            }
            case 4: {
                OffersFragment fragment = (OffersFragment) t;
                if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) fragment.refreshOffers();
                return;
            }
            case 5: {
                ((ProductDetailsActivity) t).refreshIfChanged();
                return;
            }
            case 6: {
                ((Runnable) t).run();
                return;
            }
            // Catches every kind not listed above, including 7 and negative values.
            default: {
                ((SellerProductsActivity) t).loadProducts();
                return;
            }
        }
    }
}
