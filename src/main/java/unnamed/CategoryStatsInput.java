package unnamed;

/** One row of the server's category stats: counts for a category or one of its subcategories. */
public final class CategoryStatsInput {
    public final String category;
    public final String subcategory;
    public final long listings;
    public final long newThisWeek;
    public final long deals;
    public final long sellers;
    public final double fromPrice;

    /**
     * Fields are stored as given; no count or price is checked here.
     */
    public CategoryStatsInput(String category, String subcategory, long listings, long newThisWeek,
                              long deals, long sellers, double fromPrice) {
        this.category = category;
        this.subcategory = subcategory;
        this.listings = listings;
        this.newThisWeek = newThisWeek;
        this.deals = deals;
        this.sellers = sellers;
        this.fromPrice = fromPrice;
    }
}
