package unnamed;

/** A seller row of the home search: the seller, the name shown and how many listings match. */
public final class OwnerResult {
    public final String sellerId;
    public final String name;
    public final int listingCount;

    /**
     * All fields are final, so a changed count needs a new OwnerResult.
     */
    public OwnerResult(String sellerId, String name, int listingCount) {
        this.sellerId = sellerId;
        this.name = name;
        this.listingCount = listingCount;
    }
}
