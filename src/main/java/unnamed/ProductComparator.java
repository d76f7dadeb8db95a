/*
 * Compares products by one key fixed at construction. Kinds 3 to 6 use product fields or
 * DataManager ratings. Any other kind, including the search constructor's 0, reads precomputed
 * maps keyed by object identity.
 */
package unnamed;

import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.Comparator;
import java.util.IdentityHashMap;

/**
 * Product orders. Kind 0 (search): more matched words first, then better match quality, then
 * popularity. Kind 3: price low to high; 4: price high to low; 5: newest first; 6: best rated
 * first.
 */
public final class ProductComparator implements Comparator<Product> {
    public final int kind;
    /**
     * Index 0 is compared first and index 1 second, larger values first in both cases.
     */
    public final IdentityHashMap<Product, int[]> relevance;
    public final IdentityHashMap<Product, Double> popularity;

    public ProductComparator(IdentityHashMap<Product, int[]> relevance, IdentityHashMap<Product, Double> popularity) {
        this.kind = 0;
        this.relevance = relevance;
        this.popularity = popularity;
    }

    /**
     * This constructor leaves both maps null, so kind must be 3 to 6 for compare to work.
     */
    public ProductComparator(int kind) {
        this.kind = kind;
        this.relevance = null;
        this.popularity = null;
    }

    @Override
    public int compare(Product a, Product b) {
        switch (kind) {
            case 3:
                return Double.compare(a.getPrice(), b.getPrice());
            case 4:
                return Double.compare(b.getPrice(), a.getPrice());
            case 5:
                return Long.compare(b.getCreatedDate(), a.getCreatedDate());
            case 6: {
                DataManager dm = DataManager.getInstance();
                // b is read before a so higher averages come first: 4.5 sorts ahead of 3.0.
                return Float.compare(dm.getProductRating(b.getId()).average, dm.getProductRating(a.getId()).average);
            }
            default: {
                // These are identity maps, so each compared product must be the same instance that
                // was put into both maps.
                int[] ra = relevance.get(a);
                int[] rb = relevance.get(b);
                if (ra[0] != rb[0]) return Integer.compare(rb[0], ra[0]);
                if (ra[1] != rb[1]) return Integer.compare(rb[1], ra[1]);
                return Double.compare(popularity.get(b), popularity.get(a));
            }
        }
    }
}
