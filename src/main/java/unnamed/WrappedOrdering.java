package unnamed;

import java.util.Comparator;

/** An ordering that compares with the comparator it wraps. */
public final class WrappedOrdering extends OrderingBase {
    public final Comparator comparator;

    public WrappedOrdering(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object a, Object b) {
        // The result is the wrapped comparator's, with nothing reversed.
        return comparator.compare(a, b);
    }
}
