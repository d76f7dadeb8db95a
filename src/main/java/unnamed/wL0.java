package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

/** Sample table of a track: b samples, their byte offsets (c), times (f) and flags (g). */
public final class wL0 {
    public final int b;
    public final long[] c;
    public final long[] f;
    public final int[] g;

    /**
     * The sample count comes from timestampsUs. Flags need an entry for every timestamp, and times
     * must be ascending for the searches.
     */
    public wL0(long[] offsets, long[] timestampsUs, int[] flags) {
        this.b = timestampsUs.length;
        this.c = offsets;
        this.f = timestampsUs;
        this.g = flags;
    }

    /** The last sync sample at or before the time, or -1. */
    public int a(long timeUs) {
        // A time before the first sample gives -1, so the loop is skipped and -1 returned.
        int start = Util.binarySearchFloor(this.f, timeUs, true, false);
        for (int i = start; i >= 0; i--) {
            if ((this.g[i] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
                return i;
            }
        }
        return -1;
    }

    /** The first sync sample at or after the time, or -1. */
    public int b(long timeUs) {
        // A time after the last sample gives f.length, so the loop is skipped and -1 returned.
        int start = Util.binarySearchCeil(this.f, timeUs, true, false);
        for (int i = start; i < this.f.length; i++) {
            if ((this.g[i] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
                return i;
            }
        }
        return -1;
    }
}
