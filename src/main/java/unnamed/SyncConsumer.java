/*
 * Consumer whose kind selects one step of syncing products or orders through a repository, with
 * results reported to the target MessageSink. Kind 0 merges a product page into the repository's
 * listCache and sends a snapshot of all cached products. Kinds 1 and 2 handle errors from the
 * product and order change feeds, falling back to full paged loads. Kind 3 and the default
 * continue paged loading by chaining an ItemsConsumer. Each step builds its successor and passes
 * it to loadPages, so the steps run one after another through callbacks.
 */
package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public final class SyncConsumer implements Consumer {
    public final int kind;

    public SyncConsumer(EltatroRepository syncRepository, MessageSink messageSink, int kind) {
        this.kind = kind;
        this.owner = syncRepository;
        this.target = messageSink;
    }


    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                List<ApiDtos.ProductDto> list = (List<ApiDtos.ProductDto>) object;
                ArrayList products;

                // Active products are inserted or replaced by id and inactive ones removed. The
                // values are copied into a new list while the lock is held, so the sink gets a
                // snapshot that later merges do not change.
                synchronized (this.owner.cacheLock) {
                    for (ApiDtos.ProductDto product : list) {
                        if (product.active) {
                            this.owner.listCache.put(product.id, EltatroRepository.toProduct(product));
                            continue;
                        }
                        this.owner.listCache.remove(product.id);
                    }

                    Collection values = this.owner.listCache.values();
                    products = new ArrayList<>(values);
                }

                this.target.onResponse(null, MessageListResult.success(products));
                return;
            }
            case 1: {
                var error = (Throwable) object;

                if (error instanceof HttpStatusException) {
                    var status = ((HttpStatusException) error).code;

                    // Only 404, 405 and 500 switch to a full paged product sync, and that path
                    // requires target to be a FeedResultCallback. Any other error, or a non-HTTP
                    // throwable, clears initialized and reports the failure.
                    if (status == 404 || status == 405 || status == 500) {
                        var callback = (FeedResultCallback) this.target;
                        var statusCallback = new VisibilityCallback(this.owner, callback);

                        Log.w("SupabaseManager", "products/changes not available on this server - using full product sync");
                        // Pages come from ProductSyncHelper kind 4 and go to a SyncConsumer of
                        // kind 4, which runs the default branch with the VisibilityCallback as its
                        // target; errors go to ApiErrorHandler kind 5.
                        this.owner.loadPages(
                                new ProductSyncHelper(this.owner, 4),
                                new ApiErrorHandler(5, this.owner),
                                new SyncConsumer(this.owner, statusCallback, 4),
                                statusCallback
                        );
                        return;
                    }
                }

                // initialized is cleared before the sink hears of the failure.
                this.owner.initialized = false;
                this.target.onFailure(null, error);
                return;
            }
            case 2: {
                Throwable error = (Throwable) object;

                // Unlike kind 1, a failure here leaves initialized unchanged and goes straight to
                // the sink.
                boolean useFullSync = false;
                if (error instanceof HttpStatusException) {
                    int status = ((HttpStatusException) error).code;
                    if (status == 404 || status == 405 || status == 500) {
                        useFullSync = true;
                    }
                }

                MessageSink sink = this.target;
                if (useFullSync) {
                    Log.w("SupabaseManager", "orders/changes not available on this server - using full order sync");
                    EltatroRepository syncRepository = this.owner;
                    ProductSyncHelper productSyncHelper = new ProductSyncHelper(syncRepository, 3);
                    ApiErrorHandler apiErrorHandler = new ApiErrorHandler(3, syncRepository);
                    // The order sink gets the full order list once both order lists are in.
                    MessageSink orderSink = sink;
                    // Pages come from ProductSyncHelper kind 3 and go to a SyncConsumer of kind 3,
                    // which starts the next load round.
                    syncRepository.loadPages(productSyncHelper, apiErrorHandler, new SyncConsumer(syncRepository, orderSink, 3), sink);
                } else {
                    sink.onFailure(null, error);
                }
                return;
            }
            case 3: {
                var items = (List) object;

                var syncRepository = this.owner;
                var productSyncHelper = new ProductSyncHelper(syncRepository, 5);
                var apiErrorHandler = new ApiErrorHandler(3, syncRepository);

                MessageSink sink = this.target;
                // Carries the received items into the next load round. Case 3 requires an
                // order sink target, and the default case requires a VisibilityCallback.
                var itemsConsumer = new ItemsConsumer(items, sink, 0);

                // This round loads with ProductSyncHelper kind 5, and ApiErrorHandler kind 3
                // handles its errors.
                syncRepository.loadPages(productSyncHelper, apiErrorHandler, itemsConsumer, sink);

                return;
            }
            default: {
                List pageItems = (List) object;
                var syncRepository = this.owner;
                var productSyncHelper = new ProductSyncHelper(syncRepository, 6);
                var apiErrorHandler = new ApiErrorHandler(5, syncRepository);
                MessageSink sink = this.target;
                // The cast to VisibilityCallback throws ClassCastException for any other target;
                // this round uses ProductSyncHelper kind 6 and ApiErrorHandler kind 5.
                ItemsConsumer itemsConsumer = new ItemsConsumer(pageItems, (VisibilityCallback) sink, 1);
                syncRepository.loadPages(productSyncHelper, apiErrorHandler, itemsConsumer, sink);

                return;
            }
        }
    }

    /**
     * Set once in the constructor; owner supplies the cache, lock, initialized flag and loadPages,
     * and target receives every result or failure.
     */
    public final EltatroRepository owner;
    public final MessageSink target;
}
