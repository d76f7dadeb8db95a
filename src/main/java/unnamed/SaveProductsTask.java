package unnamed;

import com.eltatro.utils.DataManager;

import java.util.ArrayList;

/**
 * Writes a snapshot of the product list to the products cache on the io thread; a snapshot whose
 * version is no longer DataManager's current one was superseded and is not written.
 */
public final class SaveProductsTask implements Runnable {
    public final DataManager manager;
    public final int version;
    public final ArrayList snapshot;
    public final int kind;

    public SaveProductsTask(DataManager manager, int version, ArrayList snapshot, int kind) {
        this.manager = manager;
        this.version = version;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A newer snapshot bumps the version, so an outdated one is skipped; missing cache prefs
        // also skip.
        if (version != manager.productSyncVersion || manager.cachePrefs == null) return;
        // apply() writes in the background; the list is stored as JSON under "products".
        manager.cachePrefs.edit().putString("products", manager.json.toJson(snapshot)).apply();
    }
}
