package unnamed;

import com.eltatro.models.Product;

/** Told when the user taps a product card in a list. */
public interface OnProductClickListener {
    void onProductSelected(Product product);
}
