package unnamed;

import com.eltatro.models.Product;

import java.util.List;
import java.util.Map;

/**
 * How many saved (wishlist) products are now cheaper than the price they had when saved; ids
 * without a loaded product or a remembered price are not counted.
 */
public final class CheaperStats {
    public int cheaperCount;
    public double totalSaving;

    public static CheaperStats compute(List<String> savedIds, Map<String, Product> products, Map prices) {
        CheaperStats stats = new CheaperStats();
        if (savedIds == null || prices == null) return stats;
        for (String id : savedIds) {
            Product product = products.get(id);
            Object saved = prices.get(id);
            // A stored price that is not a Number is skipped.
            if (product == null || !(saved instanceof Number)) continue;
            double then = ((Number) saved).doubleValue();
            // A current price of zero or less never counts. For example, saved at 100 and now 80
            // adds 1 to the count and 20 to the saving.
            if (product.getPrice() > 0 && product.getPrice() < then) {
                stats.cheaperCount++;
                stats.totalSaving += then - product.getPrice();
            }
        }
        return stats;
    }
}
