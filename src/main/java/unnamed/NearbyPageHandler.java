package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;

/**
 * One page of the nearby feed (products around the user, or popular products without a
 * location). Pages of an older reload (another generation) are dropped; new products are added
 * to the feed, which is then redrawn.
 */
public final class NearbyPageHandler extends ProductsCallback {
    public NearbyReelsFragment fragment;
    public int generation;
    public boolean nearbyMode;

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        NearbyReelsFragment f = fragment;
        if (generation != f.requestGeneration) {
            return;
        }
        f.loadInFlight = false;
        if (f.loadedProducts == null) {
            f.loadedProducts = new ArrayList<>();
        }
        for (Product product : (ArrayList<Product>) items) {
            if (product.getId() != null && f.loadedIds.add(product.getId())) {
                f.loadedProducts.add(product);
            }
        }
        if (nearbyMode) {
            f.pageOffset += items.size();
        } else {
            f.nextPage++;
            f.endReached = !hasMore || items.isEmpty();
        }
        if (f.isAdded() && f.getView() != null) {
            f.reloadProducts();
        }
    }

    /** A failed page ends the wait: what was loaded (or nothing) is shown. */
    @Override
    public void onError(String message) {
        NearbyReelsFragment f = fragment;
        if (generation != f.requestGeneration) {
            return;
        }
        f.loadInFlight = false;
        if (f.loadedProducts == null) {
            f.loadedProducts = new ArrayList<>();
        }
        if (!nearbyMode) {
            f.endReached = true;
        }
        if (f.isAdded() && f.getView() != null) {
            f.reloadProducts();
        }
    }
}
