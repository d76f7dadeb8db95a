package unnamed;

import java.util.List;

/** A top-level category of the catalog with its subcategories, in catalog order. */
public final class CategoryGroup {
    public final String key;
    public final LocalizedName label;
    public final String emoji;
    public final int color;
    public final List<CategoryNode> subcategories;

    public CategoryGroup(String key, LocalizedName label, String emoji, int color, List subcategories) {
        this.key = key;
        this.label = label;
        this.emoji = emoji;
        this.color = color;
        // The list is kept as given, not copied.
        this.subcategories = subcategories;
    }

    /** The subcategory with {@code key}, or null; the first one wins when keys repeat. */
    public final CategoryNode findItem(String key) {
        for (CategoryNode node : subcategories) {
            // A null key never matches, so it returns null.
            if (node.key.equals(key)) {
                return node;
            }
        }
        return null;
    }
}
