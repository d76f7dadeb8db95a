package unnamed;

import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Captures one like or unlike action; the liking user, productId and isLiked reach the sync queue.
 */
public final class ProductLikeEvent {

    public final DataManager analytics;

    public final Product product;
    public final User user;

    public final boolean isLiked;
    public final String productId;
    public final boolean isAvailable;

    public final String source;
    public final int quantity;
    public ProductLikeEvent(DataManager analytics, Product product, User user, boolean isLiked, String productId, boolean isAvailable, String source, int quantity) {
        this.analytics = analytics;
        this.product = product;
        this.user = user;
        this.isLiked = isLiked;
        this.productId = productId;
        this.isAvailable = isAvailable;
        this.source = source;
        this.quantity = quantity;
    }

    public final void logLikeEvent() {
        // The record id is "userId|productId", for example "u7|p42", as DataManager's replay of
        // LIKE records reads it.
        String detail = new StringBuilder()
                .append(user != null ? user.getUserId() : null).append("|")
                .append(productId)
                .toString();

        SyncQueue.getInstance().enqueue(
                SyncEntity.LIKE,
                isLiked ? SyncAction.ADD : SyncAction.DELETE,
                detail,
                null
        );
    }
}
