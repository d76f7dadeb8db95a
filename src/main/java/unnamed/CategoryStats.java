package unnamed;

import java.util.HashMap;

/**
 * Listing counts for the whole market ({@link #total}), per category key and per
 * "category/subcategory"; a missing node reads as empty counts.
 */
public final class CategoryStats {
    public final DeliveryStats total = new DeliveryStats();
    public final HashMap<String, DeliveryStats> byCategory = new HashMap<>();
    public final HashMap<String, DeliveryStats> bySubcategory = new HashMap<>();

    /**
     * Inserts a fresh DeliveryStats on the first lookup of key so callers can add to it. The map
     * must hold DeliveryStats values.
     */
    public static DeliveryStats getOrCreate(String key, HashMap map) {
        DeliveryStats node = (DeliveryStats) map.get(key);
        if (node == null) {
            node = new DeliveryStats();
            map.put(key, node);
        }
        return node;
    }

    public final DeliveryStats forCategory(String category) {
        DeliveryStats node = byCategory.get(category);
        // The fresh node is returned but not stored, so reads never grow the map.
        return node != null ? node : new DeliveryStats();
    }

    public final DeliveryStats forSubcategory(String category, String subcategory) {
        // The key joins both parts with a slash: category "a" and subcategory "b" read "a/b".
        DeliveryStats node = bySubcategory.get(category + "/" + subcategory);
        return node != null ? node : new DeliveryStats();
    }

    /** The listings of one category and its rank among all categories by listings (0 = most). */
    public final CategoryCount statsFor(String category) {
        int count = forCategory(category).total;
        int index = 0;
        // Only strictly larger totals raise the rank, so ties share one. Totals 9, 5, 5, 2 give
        // ranks 0, 1, 1, 3.
        for (DeliveryStats other : byCategory.values()) {
            if (other.total > count) {
                index++;
            }
        }
        return new CategoryCount(count, index);
    }

    /** A category's listing count and popularity rank, for sorting category lists. */
    public static final class CategoryCount {
        public final int count;
        public final int index;

        public CategoryCount(int count, int index) {
            this.count = count;
            this.index = index;
        }
    }
}
