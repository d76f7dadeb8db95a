package unnamed;

import android.util.SparseArray;

/**
 * The track requests of one source, keyed by track type; expectedCount is how many it will make,
 * -1 while that is not known yet.
 */
public final class TrackRequests {
    /**
     * Stays -1 until the count is known, so do not read -1 as zero requests.
     */
    public int expectedCount = -1;
    public final SparseArray requests = new SparseArray();
}
