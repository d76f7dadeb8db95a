package unnamed;

import android.util.Log;

import com.eltatro.utils.ProductCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Answer of loading the seller's own products into ProductCache (kind 24). While the cache is
 * still for the same user the list replaces the cached one and is saved; listeners are told and
 * every queued load callback gets whether it worked.
 */
public final class ProductsFetchTask implements MessageSink {
    public final int kind;
    public final ProductCache cache;
    public final String userId;
    public final boolean flag;

    public ProductsFetchTask(int kind, ProductCache cache, String userId, boolean flag) {
        this.kind = kind;
        this.cache = cache;
        this.userId = userId;
        this.flag = flag;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // loading is cleared on every path before the callbacks run, so a callback can start a new
        // load.
        cache.loading = false;
        if (!response.isSuccessful() || response.body == null) {
            Log.w("ProductCache", "myProductsAll failed: HTTP " + response.code());
            ProductCache.flushCallbacks(cache, false);
            return;
        }
        // If the signed-in user changed while the request was pending, the result is dropped. The
        // callbacks are still told it worked.
        if (Objects.equals(cache.userKey, userId)) {
            // The body is copied, so the cache owns its list.
            cache.products = new ArrayList<>((List) response.body);
            cache.save();
            cache.notifyListeners();
        }
        ProductCache.flushCallbacks(cache, true);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        cache.loading = false;
        Log.w("ProductCache", "myProductsAll failed: " + t.getMessage());
        ProductCache.flushCallbacks(cache, false);
    }
}
