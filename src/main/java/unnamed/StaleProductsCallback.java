/*
 * On a successful load it clears the manager's syncing flag and collects the ids the answer holds.
 * It then removes from the manager's products every product whose requested id was absent, and
 * merges the returned items. Listeners are notified once if either step changed the list. On error
 * it only clears the flag and logs the message.
 */
package unnamed;

import android.util.Log;

import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Answer of re-fetching cached products by id: fresh copies are merged, and asked ids the server
 * no longer returns (deleted or inactive) are dropped from the cache.
 */
public final class StaleProductsCallback extends ProductsCallback {
    public final DataManager manager;
    public final ArrayList ids;

    public StaleProductsCallback(DataManager manager, ArrayList ids) {
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        manager.productsSyncing = false;
        HashSet<String> returned = new HashSet<>();
        for (Product p : (ArrayList<Product>) items) {
            if (p != null && p.getId() != null) returned.add(p.getId());
        }
        HashSet<String> gone = new HashSet<>();
        // For example, asked ids a, b and c with an answer holding a and c give gone = {b}.
        for (String id : (ArrayList<String>) ids) {
            if (!returned.contains(id)) gone.add(id);
        }
        boolean changed = false;
        if (!gone.isEmpty()) {
            ArrayList kept = new ArrayList<>();
            for (Product p : (java.util.List<Product>) manager.getProducts()) {
                // Products without an id are kept.
                if (p.getId() == null || !gone.contains(p.getId())) kept.add(p);
            }
            // Comparing sizes skips setProducts when none of the gone ids were cached.
            if (kept.size() != manager.getProducts().size()) {
                manager.setProducts(kept);
                changed = true;
            }
        }
        // The merge runs even when nothing was removed, and its result can alone trigger the
        // single notify.
        if (manager.mergeProducts(items)) changed = true;
        if (changed) manager.notifyListeners();
    }

    @Override
    public void onError(String message) {
        manager.productsSyncing = false;
        Log.w("DataManager", "refreshStaleProducts failed: " + message);
    }
}
