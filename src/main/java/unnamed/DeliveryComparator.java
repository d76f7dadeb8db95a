package unnamed;

import com.eltatro.models.Product;

import java.util.Comparator;

/** Kind 7: products newest first. Kind 8: category links with the most listings first. */
public final class DeliveryComparator implements Comparator<Object> {
    public final int kind;

    public DeliveryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 8) {
            // Arguments are swapped, so the link with more listings sorts first.
            return Integer.compare(((CategoryLink) b).count, ((CategoryLink) a).count);
        }
        // Any kind other than 8 treats both values as Product, with the later created date first.
        return Long.compare(((Product) b).getCreatedDate(), ((Product) a).getCreatedDate());
    }
}
