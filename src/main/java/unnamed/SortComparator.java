package unnamed;

import com.eltatro.models.Product;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders used by the seller screens, by kind: 1 products newest first, 2 map entries by count
 * (highest first, then by key), 3 products by units sold, 4 products by discount, 5 products
 * newest first, 12 sellers with the most new listings first, then the latest listing, then name.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 2: {
                Map.Entry<String, Integer> a = (Map.Entry<String, Integer>) first;
                Map.Entry<String, Integer> b = (Map.Entry<String, Integer>) second;
                // Putting b before a sorts counts highest first.
                int byCount = Integer.compare(b.getValue(), a.getValue());
                // Equal counts fall back to the key, ignoring case, so ties list alphabetically.
                return byCount != 0 ? byCount : a.getKey().compareToIgnoreCase(b.getKey());
            }
            case 3: {
                // The most units sold come first. Ties go to the newer product.
                int bySold = Integer.compare(((Product) second).getSoldCount(), ((Product) first).getSoldCount());
                return bySold != 0 ? bySold : newestFirst((Product) first, (Product) second);
            }
            case 4: {
                // The highest discount comes first. Ties go to the newer product.
                int byDiscount = Integer.compare(((Product) second).getDiscountPercent(), ((Product) first).getDiscountPercent());
                return byDiscount != 0 ? byDiscount : newestFirst((Product) first, (Product) second);
            }
            case 12: {
                SellerInfo a = (SellerInfo) first;
                SellerInfo b = (SellerInfo) second;
                // Sellers with more recent listings come first. Ties go to the latest listing
                // date, then the name.
                int byFresh = Integer.compare(b.recentListingCount, a.recentListingCount);
                if (byFresh != 0) return byFresh;
                int byLatest = Long.compare(b.latestListingDate, a.latestListingDate);
                if (byLatest != 0) return byLatest;
                // String.valueOf turns a null name into "null" instead of throwing.
                return String.valueOf(a.getDisplayName()).compareToIgnoreCase(String.valueOf(b.getDisplayName()));
            }
            default:
                // Kinds 1, 5 and any unlisted kind land here, so both arguments must be Products.
                return newestFirst((Product) first, (Product) second);
        }
    }

    public static int newestFirst(Product first, Product second) {
        // For example, dates 200 and 100 give -1, so the product created at 200 sorts first.
        return Long.compare(second.getCreatedDate(), first.getCreatedDate());
    }
}
