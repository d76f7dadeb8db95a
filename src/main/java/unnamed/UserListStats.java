package unnamed;

import java.util.ArrayList;

/** Counts over a followers/following list, one per filter chip. */
public final class UserListStats {
    public ArrayList<UserListItem> users = new ArrayList<>();
    public int sellerCount;
    public int newListingCount;
    public int mutualCount;
    public int tradedCount;
    public int nearbyCount;
    /** Sellers the viewer doesn't follow back yet. */
    public int followBackCount;

    /** How many users a filter shows: 1 all, 2 sellers, 3 new listings, 4 mutual, 5 traded, 6 nearby. */
    public final int countFor(int filter) {
        // Any ordinal outside 1 to 5 counts the whole list.
        switch (StringUtils.ordinalOf(filter)) {
            case 1:
                return sellerCount;
            case 2:
                return newListingCount;
            case 3:
                return mutualCount;
            case 4:
                return tradedCount;
            case 5:
                return nearbyCount;
            default:
                return users.size();
        }
    }
}
