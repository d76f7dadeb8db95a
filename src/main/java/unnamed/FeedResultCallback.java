package unnamed;

import android.util.Log;

import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Where DataManager's product loads end up. As a MessageSink it gets the products known after the
 * first page of the changes sync (shown early) or the sync's failure. onFeed takes the home feed's
 * order and products, onSyncComplete the whole product list after the changes sync.
 */
public final class FeedResultCallback implements MessageSink {
    public final DataManager manager;
    public final Runnable onSynced;
    public final boolean guest;

    public FeedResultCallback(DataManager manager, Runnable onSynced, boolean guest) {
        this.manager = manager;
        this.onSynced = onSynced;
        this.guest = guest;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A failed or empty page changes nothing and notifies no one.
        if (!response.isSuccessful() || response.body == null) return;
        // A copy is merged, not the response's own list, and listeners are told only when
        // mergeProducts returns true.
        if (manager.mergeProducts(new ArrayList((List) response.body))) manager.notifyListeners();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "product sync failed: " + t.getMessage());
        // The load counts as finished even when it fails, so waiting listeners are still told.
        manager.feedLoadFinished = true;
        manager.notifyListeners();
    }

    /** The home feed arrived: its order is kept (also in the cache prefs) and its products merged. */
    public void onFeed(List ids, List products) {
        // A copy is kept, so later changes to the caller's list do not reach it.
        manager.homeFeedIds = new ArrayList<>(ids);
        // Without cachePrefs the order is kept in memory only.
        if (manager.cachePrefs != null) {
            manager.cachePrefs.edit().putString("home_feed_ids", manager.json.toJson(ids)).apply();
        }
        manager.homeFeedLoaded = true;
        manager.homeFeedFetchedAt = System.currentTimeMillis();
        // Cleared so that a later feed request can be made.
        manager.feedRequested = false;
        // The merge result is not checked, because listeners are notified below in any case.
        manager.mergeProducts(new ArrayList(products));
        // Online, the feed is the session's product sync (the changes sync runs offline).
        manager.sessionSynced = true;
        manager.feedLoadFinished = true;
        manager.notifyListeners();
    }

    public void onFeedFailed(Throwable t) {
        Log.w("DataManager", "home feed failed: " + t.getMessage());
        // homeFeedIds is left as it was, so an earlier order stays in use.
        manager.feedRequested = false;
        manager.feedLoadFinished = true;
        manager.notifyListeners();
    }

    /**
     * The changes sync finished: the server's products replace the cached list, keeping local
     * products whose changes are still queued; the cursor is saved for the next start.
     */
    public void onSyncComplete(boolean fullSync, List products, String since, String after) {
        HashSet<String> pending = SyncQueue.getInstance().pendingRecordIds(SyncEntity.PRODUCT);
        ArrayList merged = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (Product p : (List<Product>) products) {
            // A server copy of a product with queued local changes is skipped, so it cannot
            // overwrite unsent edits.
            if (p.getId() != null && pending.contains(p.getId())) continue;
            merged.add(p);
            // Server products with a null id are always kept.
            seen.add(p.getId());
        }
        for (Product p : (List<Product>) manager.getProducts()) {
            // seen.add is true only for a first occurrence, so a pending local product is added
            // once; local products with nothing pending are dropped, because the server list
            // replaces them.
            if (p.getId() != null && pending.contains(p.getId()) && seen.add(p.getId())) merged.add(p);
        }
        manager.setProducts(manager.trimProductList(merged));
        manager.sessionSynced = true;
        manager.feedLoadFinished = true;
        // Without prefs or a since value nothing is saved, so the stored cursor stays as it was.
        if (manager.prefs != null && since != null) {
            android.content.SharedPreferences.Editor editor = manager.prefs.edit()
                    .putString("product_cursor_since", since)
                    .putString("product_cursor_after", after)
                    .putString("product_cursor_user", manager.getCurrentUserId());
            // The full sync time is stamped only after a full sync.
            if (fullSync) editor.putLong("product_full_sync_at", System.currentTimeMillis());
            editor.apply();
        }
        // The save is scheduled before onSynced runs.
        manager.scheduleSave();
        onSynced.run();
    }
}
