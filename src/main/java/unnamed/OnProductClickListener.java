package unnamed;

import com.eltatro.models.Product;

import java.util.function.Consumer;

/** Told when the user taps a product card in a list (also usable where a Consumer is asked for). */
public interface OnProductClickListener extends Consumer<Product> {
    void onProductSelected(Product product);

    @Override
    default void accept(Product product) {
        // accept and onProductSelected are the same call, so this listener can be passed wherever
        // a Consumer<Product> is expected.
        onProductSelected(product);
    }
}
