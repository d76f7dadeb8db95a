package unnamed;

/**
 * One row of the favourite sellers sheet: who the seller is, their listings in stock, rating,
 * distance, and the viewer's orders from them. {@code unresolved} marks a seller not known yet
 * (fetched afterwards).
 */
public final class SellerInfo {
    public String userId;
    public String name;
    public String shopName;
    public String mobile;
    public String profileImageUrl;
    public String address;
    public boolean profileComplete;
    /** Km from the device, or null when either position is unknown. */
    public Double distanceKm;
    public boolean unresolved;
    public int listingCount;
    public int recentListingCount;
    public long latestListingDate;
    public float rating;
    public int reviewCount;
    public int orderCount;

    /** The shop name, else the person's name, else "". */
    public final String getDisplayName() {
        // A blank shop name falls through; the shop name is trimmed, the person's name is not.
        if (shopName != null && !shopName.trim().isEmpty()) return shopName.trim();
        return name != null ? name : "";
    }

    public final String getLocation() {
        // Null for a missing or blank address; otherwise the shortened form.
        return address != null && !address.trim().isEmpty() ? AddressUtils.shortenLocation(address) : null;
    }
}
