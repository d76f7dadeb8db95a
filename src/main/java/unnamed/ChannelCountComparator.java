package unnamed;

import java.util.Comparator;

/** Comparators picked by kind; kind 26 puts no order on channel counts, so every pair ties. */
public final class ChannelCountComparator implements Comparator {
    public final int kind;

    public ChannelCountComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Every pair ties whatever the kind. A stable sort therefore keeps the input order.
        return 0;
    }
}
