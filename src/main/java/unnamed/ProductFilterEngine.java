/*
 * Builds a new list of a seller's products for one dashboard section, keeping the input order.
 * Each product is tested by a single predicate chosen by the filter. ALL, or any value not listed
 * in the switch, keeps every product.
 */
package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.List;

/** Picks a seller's products for a dashboard section (in the given order). */
public final class ProductFilterEngine {
    /** Listed at least this long with fewer than two sales counts as slow moving. */
    public static final long SLOW_AFTER_MS = 7L * 24 * 60 * 60 * 1000;

    private ProductFilterEngine() {
    }

    public static ArrayList<Product> filterProducts(List<Product> products, ProductFilter filter) {
        ArrayList<Product> out = new ArrayList<>();
        // Read once, so every product is judged against the same instant.
        long now = System.currentTimeMillis();
        for (Product p : products) {
            boolean keep;
            switch (filter) {
                case BEST_SELLING:
                    keep = p.getSoldCount() > 0;
                    break;
                case SLOW:
                    // A createdDate of 0 is never slow. A product with 1 sale, listed 8 days ago,
                    // qualifies because 8 days is more than the 7-day threshold.
                    keep = p.getSoldCount() < 2 && p.getCreatedDate() > 0 && now - p.getCreatedDate() >= SLOW_AFTER_MS;
                    break;
                case MOST_VIEWED:
                    keep = p.getViews() > 0;
                    break;
                case NOT_SOLD:
                    keep = p.getSoldCount() <= 0;
                    break;
                case LOW_STOCK:
                    // Sold-out products count here as well as low-stock ones.
                    keep = p.isOutOfStock() || p.isLowStock();
                    break;
                default:
                    keep = true;
            }
            if (keep) {
                out.add(p);
            }
        }
        return out;
    }
}
