package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DataManager's small main-thread actions, picked by kind: 0 and 2 tell the listeners, 1 runs the
 * first refresh after init, 3 is the coalesced change notice of scheduleSave, 4 tells the user once
 * that stored data was unreadable. Kind 5 is the CategoryStatsListener of refreshData.
 */
public final class DataManagerAction implements Runnable, CategoryStatsListener {
    public final DataManager manager;
    public final int kind;

    public DataManagerAction(DataManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                manager.refreshData();
                return;
            case 3:
                // Cleared first, so a change made by a listener schedules a new notice.
                manager.saveScheduled.set(false);
                dispatch();
                return;
            case 4:
                if (manager.context != null) {
                    Toast.makeText(manager.context, R.string.msg_local_data_reset, Toast.LENGTH_LONG).show();
                }
                return;
            // Kinds 0 and 2, and any kind not listed, just tell the listeners.
            default:
                dispatch();
        }
    }

    /** Iterates a copy, so listeners may unregister while being told. */
    public void dispatch() {
        for (DataChangeListener listener : new ArrayList<DataChangeListener>(manager.listeners)) {
            try {
                listener.onDataChanged();
            } catch (RuntimeException e) {
                Log.e("DataManager", "listener failed: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Sums the per-category stats into the catalogue totals, keeps them in memory and in prefs as
     * "sellers,listings,deals", then tells the listeners.
     */
    @Override
    public void onResult(List stats) {
        // Cleared before the null check, so a null answer still lets a new request start.
        manager.categoryStatsLoading = false;
        if (stats == null) return;
        long sellers = 0, listings = 0, deals = 0;
        for (Object o : stats) {
            ApiDtos.CategoryStatsDto s = (ApiDtos.CategoryStatsDto) o;
            // Null entries are skipped.
            if (s == null) continue;
            sellers += s.sellers;
            listings += s.listings;
            deals += s.deals;
        }
        CatalogTotals totals = new CatalogTotals((int) sellers, (int) listings, (int) deals);
        manager.catalogTotals = totals;
        if (manager.prefs != null) {
            // Example: 12 sellers, 340 listings and 56 deals are stored as "12,340,56".
            manager.prefs.edit().putString("catalog_totals", totals.toString()).apply();
        }
        manager.notifyListeners();
    }

    @Override
    public void finish() {
        // Ends the loading state and leaves the totals as they were.
        manager.categoryStatsLoading = false;
    }
}
