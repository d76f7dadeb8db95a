/*
 * Applies one fetched page of products to the repository's cache and hands the callback a success
 * result with a copy of all cached products. Cache updates and page bookkeeping happen under the
 * repository's cacheLock, while the refreshed and loading flags are set after the lock is
 * released.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class ProductListConsumer implements BiConsumer {
  public final EltatroRepository repository;
  public final boolean refresh;
  public final MessageSink callback;

  /**
   * The callback is taken as a ResultCallbackImpl but kept only as a MessageSink.
   */
  public ProductListConsumer(EltatroRepository repository, boolean refresh,
      ResultCallbackImpl callback) {
    this.repository = repository;
    this.refresh = refresh;
    this.callback = callback;
  }

  @Override
  public final void accept(Object items, Object response) {
    EltatroRepository repository = this.repository;
    boolean refresh = this.refresh;
    MessageSink callback = this.callback;
    List list = (List) items;
    ProductListResponse page = (ProductListResponse) response;
    ArrayList snapshot;
    synchronized (repository.cacheLock) {
      // Active products replace the cached entry, inactive ones are dropped from the cache.
      for (ApiDtos.ProductDto dto : (List<ApiDtos.ProductDto>) list) {
        if (dto.active) {
          repository.detailCache.put(dto.id, EltatroRepository.toProduct(dto));
          continue;
        }
        repository.detailCache.remove(dto.id);
      }
      repository.currentPage = page.page;
      repository.totalPages = page.totalPages;
      // Copying the values inside the lock gives the callback a list that later cache changes
      // cannot alter.
      snapshot = new ArrayList<>(repository.detailCache.values());
    }
    repository.refreshed = refresh;
    repository.loading = false;
    // The success result carries the copied list and the call argument is always null.
    callback.onResponse(null, MessageListResult.success(snapshot));
  }
}
