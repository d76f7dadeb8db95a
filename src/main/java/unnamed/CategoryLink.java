package unnamed;

/** A subcategory pill on a hero banner, with its listing count. */
public final class CategoryLink {
    public final String key;
    public final String emoji;
    public final String label;
    public final int count;

    /**
     * key identifies the subcategory; count is the listing number the pill shows.
     */
    public CategoryLink(String key, String emoji, String label, int count) {
        this.key = key;
        this.emoji = emoji;
        this.label = label;
        this.count = count;
    }
}
