package unnamed;

/**
 * One person on a followers/following list, with what the viewer knows about them: listings,
 * rating, distance, and how they relate to the viewer (follows, trades).
 */
public final class UserListItem {
    public String userId;
    public String name;
    public String shopName;
    public int listingCount;
    /** In-stock listings created in the last seven days. */
    public int newListingCount;
    public float rating;
    public int ratingCount;
    public boolean profileComplete;
    /** Km from the viewer, or null when either position is unknown. */
    public Double distanceKm;
    public boolean isSelf;
    public boolean followedByMe;
    public boolean followsMe;
    /** Orders this person placed with the viewer (not cancelled). */
    public int boughtFromMe;
    /** Orders the viewer placed with this person (not cancelled). */
    public int soldToMe;

    /** Sells something: has a shop name or a listing in stock. */
    public final boolean isSeller() {
        // A shop name of only spaces doesn't count as a shop name.
        return listingCount > 0 || (shopName != null && !shopName.trim().isEmpty());
    }

    /** The shop name, else the person's name. */
    public final String getDisplayName() {
        // Trimmed, so padded shop names display without the padding.
        if (shopName != null && !shopName.trim().isEmpty()) return shopName.trim();
        // A null name gives "", so callers never get null.
        return name != null ? name : "";
    }
}
