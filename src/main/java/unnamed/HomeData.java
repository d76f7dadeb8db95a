package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The home feed's sections, built off the main thread from one product list ({@link #products});
 * the home screen uses them only while that same list instance is current.
 */
public final class HomeData {
    /**
     * The instance the sections were built from. A new list instance makes this data stale, even
     * if its contents are equal.
     */
    public final List products;
    public final List bestSellers;
    public final List newArrivals;
    public final List flashDeals;
    /** Category names in the order their sections show. */
    public final List categoryOrder;
    /** Category name to its products, most popular first. */
    public final Map productsByCategory;
    /** Sellers' own categories (not in the catalog), shown after the catalog's tabs. */
    public final List categoryTabs;

    public HomeData(List products, List bestSellers, List newArrivals, List flashDeals,
                    List categoryOrder, Map productsByCategory, List categoryTabs) {
        // The lists are stored as given, not copied, so builders must not change them afterwards.
        this.products = products;
        this.bestSellers = bestSellers;
        this.newArrivals = newArrivals;
        this.flashDeals = flashDeals;
        this.categoryOrder = categoryOrder;
        this.productsByCategory = productsByCategory;
        this.categoryTabs = categoryTabs;
    }
}
