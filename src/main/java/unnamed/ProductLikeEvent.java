package unnamed;

import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Captures one like or unlike action; only productId, source and isLiked reach the sync queue.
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
        // Detail is "productId|source", for example "p42|feed"; a null part is appended as the
        // text "null".
        String detail = new StringBuilder()
                .append(productId).append("|")
                .append(source)
                .toString();

        SyncQueue.getInstance().enqueue(
                RecordType.LIKE,
                isLiked ? OpKind.ADD : OpKind.DELETE,
                detail,
                null
        );
    }
}
