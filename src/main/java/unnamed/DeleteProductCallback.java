package unnamed;

import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Answer of deleting a product (kind 1); the product is already gone locally, and a delete the
 * server could not take now is queued for the next sync.
 */
public final class DeleteProductCallback implements MessageSink {
    public final int kind;
    public final String productId;

    public DeleteProductCallback(int kind, String productId) {
        this.kind = kind;
        this.productId = productId;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A permanent client error is dropped; other HTTP failures go to the sync queue.
        if (!response.isSuccessful() && !DataManager.isPermanentClientError(response.code())) queue();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A network failure always queues the delete.
        queue();
    }

    private void queue() {
        SyncQueue.getInstance().enqueue(SyncEntity.PRODUCT, SyncAction.DELETE, productId, null);
    }
}
