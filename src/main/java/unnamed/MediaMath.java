package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;

/** Arithmetic of media sizes and durations. */
public final class MediaMath {
    private MediaMath() {
    }

    /** The bitrate of byteCount bytes over durationUs, or C.RATE_UNSET_INT if it is unknown or out of range. */
    public static int computeRate(long byteCount, long durationUs) {
        if (durationUs == C.TIME_UNSET) {
            return C.RATE_UNSET_INT;
        }
        // The result is bits per second. For example, 1,000,000 bytes over 2,000,000 us gives
        // 4,000,000. Scaling avoids the overflow of multiplying first.
        long bitrate = Util.scaleLargeTimestamp(byteCount, C.BITS_PER_BYTE * C.MICROS_PER_SECOND, durationUs);
        // Zero, negative or above the int range counts as unknown.
        return bitrate > 0 && bitrate <= Integer.MAX_VALUE ? (int) bitrate : C.RATE_UNSET_INT;
    }
}
