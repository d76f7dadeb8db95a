package unnamed;

import java.util.function.ToIntFunction;

/**
 * Int sort keys of a users list row (smaller sorts first): 1 more listings, 2 rated before
 * unrated, 3 more ratings, 4 traded with the viewer first, 5 mutual follows first, 6 more new
 * listings.
 */
public final class ProductIntKey implements ToIntFunction<Object> {
    /**
     * Any kind outside 1 to 6 falls through to the new-listings key. Counts are negated so larger
     * counts sort first: 5 listings give -5, which comes before 2 listings at -2.
     */
    public final int kind;

    public ProductIntKey(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object value) {
        UserListItem user = (UserListItem) value;
        switch (kind) {
            case 1:
                return -user.listingCount;
            case 2:
                // Two-value keys (0 or 1) only split rows into a first and a second group.
                return user.ratingCount > 0 ? 0 : 1;
            case 3:
                return -user.ratingCount;
            case 4:
                return user.boughtFromMe > 0 || user.soldToMe > 0 ? 0 : 1;
            case 5:
                return user.followedByMe && user.followsMe ? 0 : 1;
            default:
                return -user.newListingCount;
        }
    }
}
