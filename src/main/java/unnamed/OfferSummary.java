package unnamed;

import com.eltatro.models.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One snapshot of the Offer Zone: the other sellers' in-stock offers and the counts the header,
 * chips and tip show (saved, near within 5 km, going fast at 3 or fewer, the user's own).
 */
public final class OfferSummary {
    public final ArrayList offers = new ArrayList();
    public final HashSet favoriteIds;
    /** Product to km from the user, only for offers with valid coordinates. */
    public final HashMap distances = new HashMap();
    public boolean hasLocation;
    public int mineCount;
    public int mineOnOfferCount;
    public int maxDiscount;
    public double maxSavings;
    public int savedCount;
    public int goingFastCount;
    public int nearCount;

    /**
     * The given set itself is held, so later changes to it show here.
     */
    public OfferSummary(HashSet favoriteIds) {
        this.favoriteIds = favoriteIds;
    }

    /** What a buyer saves on one unit: the original price minus the offer price. */
    public static double savingsOf(Product product) {
        // The result is never negative. Original 500 and price 420 give 80; original 400 and price
        // 450 give 0.
        return Math.max(0.0, product.getOriginalPrice() - product.getPrice());
    }

    /** Offers matching a filter mode: 2 saved, 3 near, 4 going fast, anything else all. */
    public final int countFor(int filter) {
        // Mode 1 and any unknown mode fall to the default and count every offer.
        switch (filter) {
            case 2:
                return savedCount;
            case 3:
                return nearCount;
            case 4:
                return goingFastCount;
            default:
                return offers.size();
        }
    }
}
