package unnamed;

/**
 * Whole-catalogue totals summed from the server's category stats; stored in prefs as
 * "sellers,listings,deals".
 */
public final class CatalogTotals {
    public final int sellers;
    public final int listings;
    public final int deals;

    public CatalogTotals(int sellers, int listings, int deals) {
        this.sellers = sellers;
        this.listings = listings;
        this.deals = deals;
    }

    @Override
    public String toString() {
        // E.g. 12 sellers, 340 listings and 5 deals give "12,340,5".
        return sellers + "," + listings + "," + deals;
    }
}
