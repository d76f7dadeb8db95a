package unnamed;

import com.eltatro.utils.DataManager;

/**
 * DataManager's foreground refresh loop (kind 6): runs refreshData, then comes back after five
 * minutes, the feed's freshness window, until DataManagerObserver stops it.
 */
public final class DataManagerRunnable implements Runnable {
    public final int kind;
    public final DataManager manager;

    public DataManagerRunnable(int kind, DataManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshData();
        // Dropping any queued copy first keeps one loop pending even when run is called early;
        // 300000 ms is five minutes.
        manager.mainHandler.removeCallbacks(this);
        manager.mainHandler.postDelayed(this, 300000L);
    }
}
