package unnamed;

import java.util.List;

/**
 * A category row: a category (and subcategory, "" for the whole category) with what a row shows
 * of it. key is the category key; titles are the keys of its subcategories when the row stands
 * for a whole catalog category.
 */
public final class CategoryRow {
    public final String key;
    public final String category;
    public final String subcategory;
    public final String emoji;
    public final String title;
    public final String subtitle;
    public final int color;
    public final List imageUrls;
    public final List<String> titles;

    /**
     * A catalog-category row: subcategory is "", color is 0, and every display field is null. Only
     * key and titles are set.
     */
    public CategoryRow(String key, List<String> titles) {
        this(key, "", null, null, null, 0, null, titles);
    }

    /**
     * titles is null for rows built this way.
     */
    public CategoryRow(String category, String subcategory, String emoji, String title, String subtitle, int color, List imageUrls) {
        this(category, subcategory, emoji, title, subtitle, color, imageUrls, null);
    }

    private CategoryRow(String category, String subcategory, String emoji, String title, String subtitle, int color, List imageUrls, List<String> titles) {
        // key and category always hold the same value.
        this.key = category;
        this.category = category;
        this.subcategory = subcategory;
        this.emoji = emoji;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.imageUrls = imageUrls;
        this.titles = titles;
    }
}
