package unnamed;

import com.eltatro.models.Product;

/** Receives a product fetched from the server by id. */
public interface ProductSelectionCallback {
    void onProductFetched(Product product);
}
