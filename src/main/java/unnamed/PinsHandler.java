/*
 * Turns the answer to a pins request into one PinsCallback call. A successful response with a body
 * is cast to ProductPinsDto, and its pins are converted to products and passed with it to onPins.
 * An unsuccessful response, a missing body or a transport failure goes to onPinsFailed with a
 * message.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;

/** Hands the map pins of a successful answer, as active products too, to the pins callback. */
public final class PinsHandler implements MessageSink {
    public final EltatroRepository repository;
    public final PinsCallback callback;

    public PinsHandler(EltatroRepository repository, PinsCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A successful response without a body is treated as a failure as well.
        if (!response.isSuccessful() || response.body == null) {
            callback.onPinsFailed(EltatroRepository.extractErrorMessage(response));
            return;
        }
        ApiDtos.ProductPinsDto pins = (ApiDtos.ProductPinsDto) response.body;
        ArrayList<Product> products = EltatroRepository.toProducts(pins.pins);
        callback.onPins(pins, products);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // Throwable.getMessage may be null, so the callback can receive a null message.
        callback.onPinsFailed(t.getMessage());
    }
}
