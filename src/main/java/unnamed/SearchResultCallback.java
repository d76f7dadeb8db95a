package unnamed;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.Collections;

/**
 * First page of the nearby map's pin search. The server's pins replace the local first render,
 * its category counts feed the chips, and a truncated answer leaves more pages to load. A late
 * answer (the serial moved on) or a closed screen is dropped.
 */
public final class SearchResultCallback implements PinsCallback {
    public final NearbyMapActivity activity;
    public final int serial;
    public final SearchRegion region;
    public final boolean fit;

    public SearchResultCallback(NearbyMapActivity activity, int serial, SearchRegion region, boolean fit) {
        this.activity = activity;
        this.serial = serial;
        this.region = region;
        this.fit = fit;
    }

    public final boolean isStale() {
        // A newer request changes requestSerial, so this answer then counts as stale and is
        // ignored.
        return serial != activity.requestSerial || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onPins(ApiDtos.ProductPinsDto pins, ArrayList<Product> products) {
        if (isStale()) {
            return;
        }
        NearbyMapActivity a = activity;
        a.loadingInProgress = false;
        a.networkError = false;
        if (pins.categories != null) {
            NearbyMapActivity.applyCategoryCounts(a, region.key, pins.categories, pins.total);
        } else {
            a.categoryCounts.clear();
            a.totalResults = pins.total;
            a.resultsKey = region.key;
        }
        // The local first-render results are cleared, so the server's pins replace them rather
        // than join them.
        a.products.clear();
        a.productIds.clear();
        a.distancesKm.clear();
        if (region.centerLatitude != null && region.centerLongitude != null) {
            // Sorted by distance from the region centre before adding. Without a centre, the
            // server's order is kept.
            Collections.sort(products, new DistanceComparator(4,
                    new double[] {region.centerLatitude, region.centerLongitude}));
        }
        a.addProducts(products);
        int received = pins.pins == null ? 0 : pins.pins.size();
        // The next page starts after the pins received, e.g. 50 received gives offset 50.
        a.pageOffset = received;
        // The total of the selected category when the counts know it; else the server's total.
        long total = pins.total;
        if (a.selectedCategory != null && a.categoryCounts.containsKey(a.selectedCategory)) {
            total = a.categoryCounts.get(a.selectedCategory);
        }
        // Never below what is already shown, e.g. a total of 30 with 42 products loaded gives 42.
        a.totalCount = Math.max(total, a.products.size());
        // More pages only when the answer was truncated, something arrived, and the offset is
        // still under the total. An empty truncated page stops paging.
        a.hasMorePages = pins.truncated && received > 0 && a.pageOffset < total;
        // The local render may already have fitted the camera; the server set fits again only
        // when asked to.
        a.renderState(fit, true);
    }

    @Override
    public void onPinsFailed(String message) {
        if (isStale()) {
            return;
        }
        NearbyMapActivity a = activity;
        // Cleared even on failure, so the screen does not stay in its loading state.
        a.loadingInProgress = false;
        // Local results (if any) stay; with none, the offline state shows.
        a.networkError = a.products.isEmpty();
        // The next refresh must not take the failed query as already answered.
        a.lastRequestKey = null;
        a.renderState(false, true);
    }
}
