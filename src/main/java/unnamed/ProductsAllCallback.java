/*
 * Sits between the repository's product-list request and a caller's MessageSink. It converts a
 * successful list of DTOs into Product models and passes errors and failures through unchanged.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns all of the seller's own products (active, expired and hidden alike) into Products for the
 * wrapped callback.
 */
public final class ProductsAllCallback implements MessageSink {
    public final EltatroRepository repository;
    public final MessageSink callback;

    public ProductsAllCallback(EltatroRepository repository, MessageSink callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // An unsuccessful or bodiless response is forwarded as it is, so the caller still sees the
        // original status.
        if (!response.isSuccessful() || response.body == null) {
            callback.onResponse(call, response);
            return;
        }
        ArrayList products = new ArrayList<>();
        for (ApiDtos.ProductDto d : (List<ApiDtos.ProductDto>) response.body) {
            // Null entries are dropped rather than mapped, so three DTOs with one null give two
            // products.
            if (d != null) products.add(EltatroRepository.toProduct(d));
        }
        // A new success result carrying Products replaces the server's response.
        callback.onResponse(call, MessageListResult.success(products));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
