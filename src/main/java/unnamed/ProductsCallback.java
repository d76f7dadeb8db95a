package unnamed;

import java.util.ArrayList;

/**
 * Receives one page of results from the repository: the mapped items, the total on the server
 * and whether more pages follow, or an error message. Subclasses override what they use; kind 1
 * is the reload callback of My Products (a ProductCache load).
 */
public class ProductsCallback implements ProductsLoadCallback {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 with no target makes onResult a no-op. Subclasses such as ProductPageLoader use this
     * form.
     */
    public ProductsCallback() {
        this(0, null);
    }

    public ProductsCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onLoaded(ArrayList items, long total, boolean hasMore) {
    }

    public void onError(String message) {
    }

    /** ProductCache finished loading the seller's own products. */
    @Override
    public void onResult(boolean ok) {
        if (kind == 1) {
            MyProductsFragment fragment = (MyProductsFragment) target;
            // The spinner stops whatever the outcome. The list is refreshed only while the
            // fragment is added.
            fragment.swipeRefresh.setRefreshing(false);
            if (fragment.isAdded()) fragment.refreshProducts();
        }
    }
}
