package unnamed;

import com.eltatro.models.Product;

import java.util.Comparator;

/**
 * Dashboard product orders: 20 most sold, 21 least sold, 22 most viewed, 13 price low to high,
 * 14 price high to low, 15 stock low first, 16 newest first.
 */
public final class ProductSortComparator implements Comparator<Product> {
    public final int kind;

    public ProductSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Product a, Product b) {
        switch (kind) {
            case 20:
                // Descending orders swap the arguments. The compare methods avoid the overflow of
                // subtracting counts.
                return Integer.compare(b.getSoldCount(), a.getSoldCount());
            case 21:
                return Integer.compare(a.getSoldCount(), b.getSoldCount());
            case 22:
                return Integer.compare(b.getViews(), a.getViews());
            case 13:
                return Double.compare(a.getPrice(), b.getPrice());
            case 14:
                return Double.compare(b.getPrice(), a.getPrice());
            case 15:
                return Integer.compare(a.getQuantity(), b.getQuantity());
            // Kind 16 and any unknown kind sort newest first. Equal keys compare as 0.
            default:
                return Long.compare(b.getCreatedDate(), a.getCreatedDate());
        }
    }
}
