package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/**
 * End of the full product sync (the fallback when the server has no changes feed): the listed
 * products replace the repository's product cache (active ones only), the first sync counts as
 * done and the callback gets the whole list. A failure clears initialized and is passed on.
 */
public final class VisibilityCallback implements MessageSink {
    public final EltatroRepository repository;
    public final FeedResultCallback callback;

    public VisibilityCallback(EltatroRepository repository, FeedResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        ArrayList products;
        // Clearing, refilling and copying under cacheLock keeps readers from seeing a half-built
        // cache.
        synchronized (repository.cacheLock) {
            repository.listCache.clear();
            for (ApiDtos.ProductDto dto : (List<ApiDtos.ProductDto>) response.body) {
                // Items without an id or that are inactive are dropped. A repeated id keeps its
                // last entry.
                if (dto != null && dto.id != null && dto.active) {
                    repository.listCache.put(dto.id, EltatroRepository.toProduct(dto));
                }
            }
            products = new ArrayList<>(repository.listCache.values());
        }
        // The flags change after the lock is released and before the callback runs.
        repository.syncing = false;
        repository.initialized = true;
        callback.onSyncComplete(true, products, null, null);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        repository.syncing = false;
        repository.initialized = false;
        callback.onFailure(call, t);
    }
}
