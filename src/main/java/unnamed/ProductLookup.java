package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;

/**
 * A product fetched by id for an opener: a found product is added to DataManager's cache and
 * opened on the main thread; null means it could not be had.
 */
public final class ProductLookup {
    public final DataManager dataManager;
    public final ProductOpener opener;
    public final String productId;
    public final int kind;

    public ProductLookup(DataManager dataManager, ProductOpener opener, String productId, int kind) {
        this.dataManager = dataManager;
        this.opener = opener;
        this.productId = productId;
        this.kind = kind;
    }

    /**
     * A null product is still posted, so the opener can show its toast.
     */
    public void onResult(Product product) {
        if (product != null) {
            // mergeProducts takes a list, so the single product is wrapped in one.
            ArrayList list = new ArrayList();
            list.add(product);
            dataManager.mergeProducts(list);
        }
        // The cache is updated on the calling thread before opening is queued on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> opener.accept(product));
    }
}
