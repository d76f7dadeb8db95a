package unnamed;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders search results against the typed terms. Kind 1 (sellers): names that start with the
 * query first, then sellers with more matching listings, then by name.
 */
public final class SelectorComparator implements Comparator<SellerResult> {
    public final int kind;
    public final String query;

    public SelectorComparator(int kind, String query) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public int compare(SellerResult a, SellerResult b) {
        // The name is lowercased with the device locale but the query is not, so the query must
        // already be lowercase to match.
        boolean aStarts = a.name.toLowerCase(Locale.getDefault()).startsWith(query);
        boolean bStarts = b.name.toLowerCase(Locale.getDefault()).startsWith(query);
        if (aStarts != bStarts) {
            return aStarts ? -1 : 1;
        }
        if (a.listingCount != b.listingCount) {
            // Arguments are swapped so more listings sort first, e.g. 7 listings before 3.
            return Integer.compare(b.listingCount, a.listingCount);
        }
        return a.name.compareToIgnoreCase(b.name);
    }
}
