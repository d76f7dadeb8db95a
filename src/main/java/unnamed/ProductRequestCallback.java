/*
 * Turns the server's reply to a single-product request into the app's Product model and passes it
 * to the lookup. Each response or failure leads to exactly one onResult call, with null standing
 * for any outcome that yields no product.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

/** The answer to getProduct(id): the product (as the app's model) or null goes to the lookup. */
public final class ProductRequestCallback implements MessageSink<ApiDtos.ProductDto> {
    public final EltatroRepository repository;
    public final ProductLookup lookup;

    public ProductRequestCallback(EltatroRepository repository, ProductLookup lookup) {
        this.repository = repository;
        this.lookup = lookup;
    }

    @Override
    public void onResponse(ApiCall<ApiDtos.ProductDto> call, MessageListResult<ApiDtos.ProductDto> response) {
        // An HTTP error and a missing body both reach the lookup as null, the same as a network
        // failure, so the lookup cannot tell a missing product from a failed call.
        if (response.isSuccessful() && response.body != null) {
            lookup.onResult(EltatroRepository.toProduct(response.body));
        } else {
            lookup.onResult(null);
        }
    }

    @Override
    public void onFailure(ApiCall<ApiDtos.ProductDto> call, Throwable t) {
        lookup.onResult(null);
    }
}
