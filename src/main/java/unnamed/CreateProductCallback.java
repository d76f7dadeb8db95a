package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

/**
 * Gives the created product the server's id from a successful response, then passes on whether it
 * was created.
 */
public final class CreateProductCallback implements MessageSink {
    public final Product product;
    public final MessageSink callback;

    public CreateProductCallback(Product product, MessageSink callback) {
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A failed or empty response leaves the product's id untouched but is still passed on
        // below.
        if (response.isSuccessful() && response.body != null) {
            String id = ((ApiDtos.ProductDto) response.body).id;
            if (id != null) product.setId(id);
        }
        callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // The call itself is not passed on; the callback gets null and the cause.
        callback.onFailure(null, t);
    }
}
