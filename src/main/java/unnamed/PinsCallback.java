package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.util.ArrayList;

/** Result of a map pins request: the pins as products (active ones only), or why it failed. */
public interface PinsCallback {
    void onPins(ApiDtos.ProductPinsDto pins, ArrayList<Product> products);

    /**
     * message can be null, for example when the failing Throwable has none.
     */
    void onPinsFailed(String message);
}
