package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.eltatro.models.Product;

import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * How product lists tell rows apart (same id) and spot changed rows (name, price, stock, image,
 * likes, expiry), plus the ids of the products the list has shown so far.
 */
public final class ProductSelection extends DiffUtil.ItemCallback<Object> {
    /**
     * Keeps first-shown order. A product bound again is not added twice.
     */
    public final LinkedHashSet<String> shownIds = new LinkedHashSet<>();

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both items must be Products. Rows are matched by id alone, so an edited product keeps
        // its row.
        return Objects.equals(((Product) oldItem).getId(), ((Product) newItem).getId());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Product a = (Product) oldItem;
        Product b = (Product) newItem;
        // Fields not compared here, such as sold count or views, never trigger a rebind on their
        // own.
        return Objects.equals(a.getName(), b.getName()) && a.getPrice() == b.getPrice()
                && a.getOriginalPrice() == b.getOriginalPrice() && a.getQuantity() == b.getQuantity()
                && Objects.equals(a.getImageUrl(), b.getImageUrl()) && a.getLikes() == b.getLikes()
                && a.getExpiresAt() == b.getExpiresAt();
    }

    /** A row of this product was bound (shown). */
    public void onProductBound(Product product) {
        add(product);
    }

    public void add(Product product) {
        // Null products and products without an id are skipped.
        if (product != null && product.getId() != null) {
            shownIds.add(product.getId());
        }
    }
}
