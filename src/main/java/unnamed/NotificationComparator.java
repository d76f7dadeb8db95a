/*
 * Compares two objects by a rule fixed at construction by kind, casting both to the type that rule
 * expects, so one comparator must only sort a list of that type.
 */
package unnamed;

import com.eltatro.models.Notification;
import com.eltatro.models.Product;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders by kind: 15 map entries by their count, highest first (ties by key); 16 and 19 products
 * newest first; 17 notifications newest first; 18 offers by discount, biggest first; 21 products
 * by name.
 */
public final class NotificationComparator implements Comparator<Object> {
    public final int kind;

    public NotificationComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 15: {
                Map.Entry x = (Map.Entry) a;
                Map.Entry y = (Map.Entry) b;
                // y's count is read before x's, so larger counts sort first: counts 5 and 2 give a
                // negative result and the entry with 5 leads.
                int byCount = Long.compare(((Number) y.getValue()).longValue(), ((Number) x.getValue()).longValue());
                // Equal counts fall back to the keys' text ignoring case, so "apple" precedes
                // "Banana".
                return byCount != 0 ? byCount : String.valueOf(x.getKey()).compareToIgnoreCase(String.valueOf(y.getKey()));
            }
            case 17:
                return Long.compare(((Notification) b).getTimestamp(), ((Notification) a).getTimestamp());
            case 18:
                return Integer.compare(((Product) b).getDiscountPercent(), ((Product) a).getDiscountPercent());
            case 21: {
                // A null name counts as empty text, so unnamed products sort before named ones.
                String x = ((Product) a).getName() == null ? "" : ((Product) a).getName();
                String y = ((Product) b).getName() == null ? "" : ((Product) b).getName();
                return x.compareToIgnoreCase(y);
            }
            default:
                // Every kind not matched above, 16 and 19 included, compares creation dates newest
                // first.
                return Long.compare(((Product) b).getCreatedDate(), ((Product) a).getCreatedDate());
        }
    }
}
