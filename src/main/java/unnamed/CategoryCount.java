package unnamed;

/** A category and how many products of a list are in it. */
public final class CategoryCount {
    /** The category as stored on the products (empty for none). */
    public final String name;
    /** Same as name. */
    public final String category;
    /**
     * Not final, so the count can grow while a list is tallied.
     */
    public int count;

    public CategoryCount(String name, int count) {
        this.name = name;
        this.category = name;
        this.count = count;
    }
}
