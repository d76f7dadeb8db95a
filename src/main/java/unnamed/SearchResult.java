package unnamed;

/** A catalog search hit: a subcategory and the category it belongs to. */
public final class SearchResult {
    public final CategoryGroup group;
    /**
     * item is the subcategory hit, and group is its parent category.
     */
    public final CategoryNode item;

    public SearchResult(CategoryGroup group, CategoryNode item) {
        this.group = group;
        this.item = item;
    }
}
