package unnamed;

/** A seller found by a search, on the device or by the server. */
public final class SellerResult {
    public final String sellerId;
    public final String name;
    public final String mobile;
    /**
     * SelectorComparator's second sort key, after the starts-with test.
     */
    public final int listingCount;

    public SellerResult(String sellerId, String name, String mobile, int listingCount) {
        this.sellerId = sellerId;
        this.name = name;
        this.mobile = mobile;
        this.listingCount = listingCount;
    }
}
