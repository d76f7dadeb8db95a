package unnamed;

import com.eltatro.activities.DashboardSectionProductsActivity;

/**
 * The seller's own products finished loading (ProductCache): kind 2 redraws the dashboard
 * section; for My products (kind 0 and the cache form) the list is refreshed.
 */
public final class ProductsLoadedCallback implements ProductsLoadCallback {
    public final int kind;
    public final Object target;
    public final ProductCacheHolder holder;

    public ProductsLoadedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.holder = null;
    }

    public ProductsLoadedCallback(MyProductsFragment fragment, com.eltatro.utils.ProductCache cache, String userId) {
        // This form always takes the My products branch.
        this.kind = 1;
        this.target = fragment;
        this.holder = new ProductCacheHolder(cache, userId);
    }

    @Override
    public void onResult(boolean success) {
        if (kind == 2) {
            DashboardSectionProductsActivity activity = (DashboardSectionProductsActivity) target;
            // A finishing or destroyed activity is left alone.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.updateHeaderAndChips();
            }
            return;
        }
        MyProductsFragment fragment = (MyProductsFragment) target;
        // getView() is also checked because a fragment can be added while its view is already
        // gone.
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshProducts();
        }
    }

    /** The cache and the seller a My products load was for. */
    public static final class ProductCacheHolder {
        public final com.eltatro.utils.ProductCache cache;
        public final String userId;

        public ProductCacheHolder(com.eltatro.utils.ProductCache cache, String userId) {
            this.cache = cache;
            this.userId = userId;
        }
    }
}
