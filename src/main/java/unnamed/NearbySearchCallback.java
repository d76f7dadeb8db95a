package unnamed;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The nearby map's live "products near me" search: pages of 100 (up to 5) are gathered around a
 * fixed origin, then the set is kept as the cache for small moves and filtered into the results.
 */
public final class NearbySearchCallback extends ProductsCallback {
    public static final int PAGE_SIZE = 100;
    public static final int MAX_PAGES = 5;

    public final NearbyMapActivity activity;
    public final int serial;
    public final HashSet<String> seen;
    public final ArrayList<Product> accumulated;
    public final int page;
    public final double[] origin;
    public final boolean fit;

    public NearbySearchCallback(NearbyMapActivity activity, int serial, HashSet<String> seen,
            ArrayList<Product> accumulated, int page, double[] origin, boolean fit) {
        this.activity = activity;
        this.serial = serial;
        this.seen = seen;
        this.accumulated = accumulated;
        this.page = page;
        this.origin = origin;
        this.fit = fit;
    }

    public final boolean isStale() {
        return serial != activity.requestSerial || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        if (isStale()) {
            return;
        }
        for (Object item : items) {
            Product product = (Product) item;
            if (product != null && product.getId() != null && seen.add(product.getId())) {
                accumulated.add(product);
            }
        }
        // A full page may have more behind it.
        if (items.size() >= PAGE_SIZE && page + 1 < MAX_PAGES) {
            EltatroRepository repository = EltatroRepository.getInstance();
            NearbySearchCallback next = new NearbySearchCallback(activity, serial, seen, accumulated, page + 1,
                    origin, fit);
            ApiCall<java.util.List<ApiDtos.ProductDto>> call = repository.api.nearbyProducts(origin[0], origin[1],
                    200.0, page + 1, PAGE_SIZE);
            call.enqueue(new ApiResultCallback(repository, next, new ResponseMapper(repository), true));
            return;
        }
        NearbyMapActivity a = activity;
        a.loadingInProgress = false;
        a.networkError = false;
        a.cachedProducts = accumulated;
        a.cachedLocation = origin;
        a.applyResults(accumulated, a.buildQuery());
        a.renderState(fit, false);
    }

    @Override
    public void onError(String message) {
        if (isStale()) {
            return;
        }
        NearbyMapActivity a = activity;
        a.loadingInProgress = false;
        if (!accumulated.isEmpty()) {
            // Some pages arrived: show what there is.
            a.applyResults(accumulated, a.buildQuery());
            a.renderState(fit, false);
            return;
        }
        a.networkError = a.products.isEmpty();
        a.lastRequestKey = null;
        a.renderState(false, true);
    }
}
