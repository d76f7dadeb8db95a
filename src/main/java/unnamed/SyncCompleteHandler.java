package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/**
 * End of a product changes sync: the collected changes go into the repository's product cache
 * (active ones stored, inactive ones removed), the last cursor is kept, the first sync counts as
 * done, and the callback gets the whole cached product list with the cursor.
 */
public final class SyncCompleteHandler {
    public final EltatroRepository repository;
    public final boolean fullSync;
    public final FeedResultCallback callback;
    /** Set for the order changes sync (DispatchTask2's refresh): it gets the changed orders. */
    public final MessageSink orderSink;

    /**
     * Product changes sync: orderSink stays null, which selects the product path in complete.
     */
    public SyncCompleteHandler(EltatroRepository repository, boolean fullSync, FeedResultCallback callback) {
        this.repository = repository;
        this.fullSync = fullSync;
        this.callback = callback;
        this.orderSink = null;
    }

    /**
     * Order changes sync: there is no product callback, and fullSync is false.
     */
    public SyncCompleteHandler(EltatroRepository repository, MessageSink orderSink) {
        this.repository = repository;
        this.fullSync = false;
        this.callback = null;
        this.orderSink = orderSink;
    }

    public void complete(ApiDtos.ChangesResponse last, List collected) {
        // The order sink decides the path, so one handler never mixes products and orders.
        if (orderSink != null) {
            completeOrders(last, collected);
            return;
        }
        ArrayList products;
        String since;
        String after;
        // The cache, the cursors and the snapshot are all handled under one lock, so the callback
        // gets a consistent set.
        synchronized (repository.cacheLock) {
            for (ApiDtos.ProductDto dto : (List<ApiDtos.ProductDto>) collected) {
                // An entry without an id is skipped rather than stored or removed under a null
                // key.
                if (dto == null || dto.id == null) continue;
                if (dto.active) {
                    repository.listCache.put(dto.id, EltatroRepository.toProduct(dto));
                } else {
                    repository.listCache.remove(dto.id);
                }
            }
            // An empty last page keeps the cursor it was asked with.
            if (last.nextSince != null) {
                repository.cachedCursor = last.nextSince;
                repository.cachedNextCursor = last.nextAfterId;
            }
            since = repository.cachedCursor;
            after = repository.cachedNextCursor;
            // A copy of the values is taken under the lock, so the callback can use it after the
            // lock is released.
            products = new ArrayList<>(repository.listCache.values());
        }
        repository.syncing = false;
        repository.initialized = true;
        callback.onSyncComplete(fullSync, products, since, after);
    }

    /**
     * End of an order changes sync: the last cursor is kept (cachedFilterKey/cachedSortKey hold the
     * order cursor pair) and the changed orders go to the sink as Order models.
     */
    private void completeOrders(ApiDtos.ChangesResponse last, List collected) {
        synchronized (repository.cacheLock) {
            // Same rule as for products: an empty last page keeps the cursor it was asked with.
            if (last.nextSince != null) {
                repository.cachedFilterKey = last.nextSince;
                repository.cachedSortKey = last.nextAfterId;
            }
        }
        ArrayList orders = new ArrayList();
        for (ApiDtos.OrderDto dto : (List<ApiDtos.OrderDto>) collected) {
            if (dto != null && dto.id != null) orders.add(EltatroRepository.toOrder(dto));
        }
        // There is no ApiCall here, so the sink gets null for the call.
        orderSink.onResponse(null, MessageListResult.success(orders));
    }
}
