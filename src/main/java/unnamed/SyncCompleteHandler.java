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

    public SyncCompleteHandler(EltatroRepository repository, boolean fullSync, FeedResultCallback callback) {
        this.repository = repository;
        this.fullSync = fullSync;
        this.callback = callback;
    }

    public void complete(ApiDtos.ChangesResponse last, List collected) {
        ArrayList products;
        String since;
        String after;
        synchronized (repository.cacheLock) {
            for (ApiDtos.ProductDto dto : (List<ApiDtos.ProductDto>) collected) {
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
            products = new ArrayList<>(repository.listCache.values());
        }
        repository.syncing = false;
        repository.initialized = true;
        callback.onSyncComplete(fullSync, products, since, after);
    }
}
