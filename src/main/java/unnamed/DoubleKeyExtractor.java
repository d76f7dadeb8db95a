package unnamed;

import com.eltatro.models.Product;

import java.util.function.ToDoubleFunction;

/**
 * Double sort keys (smaller sorts first): for users 0 higher rating, 1 nearer (unknown distance
 * last); for offer products 2 cheaper, 3 bigger saving,
 * 4 bigger discount percentage (tie-break).
 */
public final class DoubleKeyExtractor implements ToDoubleFunction<Object> {
    public final int kind;

    public DoubleKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public double applyAsDouble(Object value) {
        switch (kind) {
            case 0:
                // Negated so a higher rating sorts first, e.g. 4.8 gives -4.8, which comes before
                // -3.5.
                return -((UserListItem) value).rating;
            case 1: {
                Double km = ((UserListItem) value).distanceKm;
                // A missing distance gets MAX_VALUE and sorts last.
                return km != null ? km : Double.MAX_VALUE;
            }
            case 3:
                return -OfferSummary.savingsOf((Product) value);
            case 4:
                return -((Product) value).getDiscountPercent();
            default:
                // Kind 2, and any kind not listed, sort by price, cheapest first.
                return ((Product) value).getPrice();
        }
    }
}
