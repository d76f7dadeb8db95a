package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Figures of the saved list: the saved products still listed (in saved order), the saved ids
 * whose listing is gone or expired, and counts and sums over the listed products.
 */
public final class WishlistSummary {
    public final ArrayList<Product> products = new ArrayList<>();
    /** Saved ids with no listing any more (deleted or expired). */
    public final ArrayList<String> unlisted = new ArrayList<>();
    public int availableCount;
    public int soldOutCount;
    public int goingFastCount;
    public int priceDropCount;
    /** What the products still for sale cost together. */
    public double totalValue;
    /** How much cheaper the dropped products are than when they were saved. */
    public double totalSaving;

    public static WishlistSummary summarize(ArrayList<String> savedIds, HashMap<String, Product> productById,
                                            HashMap<String, Double> savedPrices) {
        WishlistSummary summary = new WishlistSummary();
        // A duplicated saved id is counted twice.
        for (String id : savedIds) {
            Product product = productById.get(id);
            // Missing or unlisted products go only to unlisted and are counted nowhere else.
            if (product == null || !product.isListed()) {
                summary.unlisted.add(id);
                continue;
            }
            summary.products.add(product);
            // Sold-out products stay in products but add nothing to value, low stock or savings.
            if (product.isOutOfStock()) {
                summary.soldOutCount++;
                continue;
            }
            summary.availableCount++;
            summary.totalValue += product.getPrice();
            if (product.isLowStock()) summary.goingFastCount++;
            // Unlike in the adapter, savedPrices must not be null here.
            Double saved = savedPrices.get(id);
            // For example, saved at 50 and now 40 adds 10 to totalSaving; a price rise adds
            // nothing.
            if (saved != null && saved > product.getPrice()) {
                summary.priceDropCount++;
                summary.totalSaving += saved - product.getPrice();
            }
        }
        return summary;
    }
}
