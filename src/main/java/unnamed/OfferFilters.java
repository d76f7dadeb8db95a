package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Filtering of product lists by category and search text; an instance holds the counts of a
 * seller's products dashboard (totals, stock, reach, gaps in the listings).
 */
public final class OfferFilters {
    public int total;
    public int live;
    public int soldOut;
    public int lowStock;
    public double worth;
    public int unitsSold;
    public int views;
    public int likes;
    public int noVideo;
    public int noDescription;
    public int unseen;

    /** The category a product is filtered under; never null (empty for none). */
    public static String categoryOf(Product product) {
        String category = product.getCategory();
        // Trimmed so that " Shoes" and "Shoes" fall under one category.
        return category == null ? "" : category.trim();
    }

    /**
     * The categories of the products, each with its count, most products first (ties keep the
     * order of first appearance).
     */
    public static ArrayList<CategoryCount> groupByCategory(List<Product> products) {
        LinkedHashMap<String, CategoryCount> byKey = new LinkedHashMap<>();
        // A null list gives an empty result.
        if (products != null) {
            for (Product product : products) {
                String category = categoryOf(product);
                // Categories are grouped case-insensitively under Locale.ROOT, and the first
                // spelling seen is the one shown. For example, "Shoes", "shoes" and "SHOES" give
                // one entry named "Shoes" with count 3.
                String key = category.toLowerCase(Locale.ROOT);
                CategoryCount entry = byKey.get(key);
                if (entry == null) {
                    byKey.put(key, new CategoryCount(category, 1));
                } else {
                    entry.count++;
                }
            }
        }
        ArrayList<CategoryCount> result = new ArrayList<>(byKey.values());
        // List.sort is stable, so equal counts keep the LinkedHashMap's first-appearance order.
        result.sort((a, b) -> Integer.compare(b.count, a.count));
        return result;
    }

    /**
     * Same result as groupByCategory.
     */
    public static ArrayList<CategoryCount> categoryCounts(List<Product> products) {
        return groupByCategory(products);
    }

    public static ArrayList<CategoryCount> categories(List<Product> products) {
        return groupByCategory(products);
    }

    /**
     * A blank query matches everything; otherwise the product's name, category, subcategory,
     * place, shop or description contains it, ignoring case.
     */
    public static boolean matchesSearch(Product product, String query) {
        if (query == null || query.trim().isEmpty()) return true;
        // Both the query and each field are lowercased with the default locale, so they compare
        // like for like.
        String q = query.trim().toLowerCase(Locale.getDefault());
        String[] fields = {product.getName(), product.getCategory(), product.getSubcategory(),
                product.getLocation(), product.getShopName(), product.getDescription()};
        for (String field : fields) {
            // A null field is skipped and never matches.
            if (field != null && field.toLowerCase(Locale.getDefault()).contains(q)) return true;
        }
        return false;
    }

    /**
     * Same as matchesSearch.
     */
    public static boolean matches(Product product, String query) {
        return matchesSearch(product, query);
    }
}
