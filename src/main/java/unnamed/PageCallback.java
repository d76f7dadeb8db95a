package unnamed;

import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;

/**
 * Kind 9: a further page of the nearby map's pin search, appended to the results (duplicates and
 * items without a place are dropped by addProducts). Late pages of an older query are dropped.
 */
public final class PageCallback implements PinsCallback {
    public final int serial;
    public final int kind;
    public final NearbyMapActivity activity;

    public PageCallback(int serial, int kind, NearbyMapActivity activity) {
        this.serial = serial;
        this.kind = kind;
        this.activity = activity;
    }

    public final boolean isStale() {
        // A newer request changes requestSerial, so a page from an older query, or one arriving
        // while the activity is finishing, is ignored.
        return serial != activity.requestSerial || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onPins(ApiDtos.ProductPinsDto pins, ArrayList<Product> products) {
        if (isStale()) {
            return;
        }
        NearbyMapActivity a = activity;
        a.requestInFlight = false;
        // A null pin list counts as zero received.
        int received = pins.pins == null ? 0 : pins.pins.size();
        // The offset advances by pins received rather than products added, because addProducts may
        // drop some.
        a.pageOffset += received;
        a.addProducts(products);
        long total = pins.total;
        // When a category is selected, its own count is used as the total instead of the server's.
        if (a.selectedCategory != null && a.categoryCounts.containsKey(a.selectedCategory)) {
            total = a.categoryCounts.get(a.selectedCategory);
        }
        // The total is never below what is already shown.
        a.totalCount = Math.max(total, a.products.size());
        // More pages exist only when the server truncated, this page had pins, and the offset is
        // below the total; an empty page stops paging.
        a.hasMorePages = pins.truncated && received > 0 && a.pageOffset < total;
        // The selection and the scroll position stay; the camera does not move.
        a.renderState(false, true);
    }

    @Override
    public void onPinsFailed(String message) {
        if (isStale()) {
            return;
        }
        NearbyMapActivity a = activity;
        a.requestInFlight = false;
        a.updateProgress();
        MapListAdapter adapter = a.listAdapter;
        // The footer is refreshed only in list mode with rows present.
        if (adapter.isList && !a.products.isEmpty()) {
            adapter.notifyFooterChanged(a.products.size());
        }
        // A null message means the failure passes silently.
        if (message != null) {
            AppUtils.showToast(a, message, 0);
        }
    }
}
