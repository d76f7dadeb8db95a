package unnamed;

import com.eltatro.utils.DataManager;

import java.util.List;

/**
 * Trims a freshly loaded product list in the background; the trimmed list replaces the loaded one
 * only while that list is still DataManager's current list.
 */
public final class TrimProductsTask implements Runnable {
    public final DataManager manager;
    public final List loaded;
    public final int kind;

    public TrimProductsTask(DataManager manager, List loaded, int kind) {
        this.manager = manager;
        this.loaded = loaded;
        this.kind = kind;
    }

    @Override
    public void run() {
        List trimmed = manager.trimProductList(loaded);
        // The same list back means nothing was trimmed, so nothing needs replacing.
        if (trimmed == loaded) return;
        // The check and the replacement happen under one lock, so no other load can slip in
        // between them.
        synchronized (manager.productsLock) {
            // Another load has replaced the list in the meantime; that newer list is left alone.
            if (manager.products != loaded) return;
            manager.setProducts(trimmed);
        }
    }
}
