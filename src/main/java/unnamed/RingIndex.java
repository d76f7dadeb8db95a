package unnamed;

import java.util.ArrayList;

/**
 * The nearby feed in distance bands: the products band after band, and for each band where it
 * starts in the list and how many it holds (bands may be empty). The last band is everything
 * beyond the last bound.
 */
public final class RingIndex {
    public final double[] bounds;
    public final ArrayList products;
    public final int[] counts;
    public final int[] starts;

    public RingIndex(double[] bounds, ArrayList products, int[] counts, int[] starts) {
        this.bounds = bounds;
        this.products = products;
        this.counts = counts;
        this.starts = starts;
    }

    /** The band the product at {@code position} is in, or -1 outside the list. */
    public final int ringAt(int position) {
        for (int i = 0; i < counts.length; i++) {
            // A band with count 0 holds no position, so an empty band is never returned.
            if (position >= starts[i] && position < starts[i] + counts[i]) {
                return i;
            }
        }
        return -1;
    }

    /** Where the first non-empty band at or beyond {@code ring} starts, or -1 when none is left. */
    public final int positionOfRing(int ring) {
        // A negative ring starts from band 0.
        for (int i = Math.max(0, ring); i < counts.length; i++) {
            if (counts[i] > 0) {
                // Empty bands are skipped, e.g. counts {0, 0, 3} with ring 0 gives starts[2].
                return starts[i];
            }
        }
        return -1;
    }
}
