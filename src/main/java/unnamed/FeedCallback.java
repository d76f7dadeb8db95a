package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Answer of the home feed request: the feed's order (product ids) and its active products go to
 * the feed callback; an HTTP error becomes a failure through the error handler.
 */
public final class FeedCallback implements MessageSink {
    public final EltatroRepository repository;
    public final FeedResultCallback callback;
    public final Function errorHandler;
    public final boolean flag;

    public FeedCallback(EltatroRepository repository, FeedResultCallback callback, Function errorHandler, boolean flag) {
        this.repository = repository;
        this.callback = callback;
        this.errorHandler = errorHandler;
        this.flag = flag;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // An error code or an empty body both go through errorHandler, which must return a
        // Throwable or the cast throws ClassCastException.
        if (!response.isSuccessful() || response.body == null) {
            callback.onFeedFailed((Throwable) errorHandler.apply(response));
            return;
        }
        // The body must be a FeedDto, or the cast throws ClassCastException.
        ApiDtos.FeedDto feed = (ApiDtos.FeedDto) response.body;
        ArrayList products = EltatroRepository.toProducts(feed.items);
        ArrayList<String> ids = new ArrayList<>();
        for (Product p : (ArrayList<Product>) products) {
            // Products without an id stay in products but are left out of the order, so ids may be
            // shorter than products.
            if (p.getId() != null) ids.add(p.getId());
        }
        callback.onFeed(ids, products);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFeedFailed(t);
    }
}
