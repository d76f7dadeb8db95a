package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.FormatHolder;

/**
 * A media period clipped to startUs..endUs; endUs is Long.MIN_VALUE when the clip runs to the end
 * of the source. Times are unset at Long.MIN_VALUE + 1.
 */
public class ClippedPeriod {
    public long startUs;
    public long endUs;
    public boolean passThrough;
    /** The position of the discontinuity to report before any read, or unset. */
    public long pendingInitialDiscontinuityUs = -9223372036854775807L;
    /**
     * Unset (Long.MIN_VALUE + 1) while no seek is pending, the same sentinel as the discontinuity.
     */
    public long pendingSeekUs = -9223372036854775807L;
    /** The largest sample time queued by the wrapped period, Long.MIN_VALUE once it has all. */
    public long largestQueuedTimestampUs;

    public ClippedPeriod(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    /** Reads wait while the initial discontinuity has not been reported. */
    public boolean isBlocked() {
        // Any set value, even 0, blocks; only the sentinel lets reads through.
        return pendingInitialDiscontinuityUs != -9223372036854775807L;
    }

    /** The largest queued time; Long.MIN_VALUE when the period has everything up to the clip end. */
    public long getLargestQueuedTimestamp() {
        long largest = largestQueuedTimestampUs;
        // Reaching or passing the clip end counts as fully queued, the same as Long.MIN_VALUE;
        // with an open end only Long.MIN_VALUE does.
        if (largest == Long.MIN_VALUE || (endUs != Long.MIN_VALUE && largest >= endUs)) {
            return Long.MIN_VALUE;
        }
        return largest;
    }

    /**
     * Drops the encoder delay when the clip does not start at 0 and the encoder padding when it
     * does not run to the end of the source, as those samples are cut off.
     */
    public static void clipFormat(FormatHolder formatHolder, long startUs, long endUs) {
        Format format = formatHolder.format;
        // No delay and no padding means nothing to drop, so the format is kept.
        if (format == null || (format.encoderDelay == 0 && format.encoderPadding == 0)) {
            return;
        }
        // Example: delay 1024 and padding 500 with startUs 0 and endUs 5000000 keep delay 1024 and
        // set padding 0.
        int encoderDelay = startUs != 0 ? 0 : format.encoderDelay;
        int encoderPadding = endUs != Long.MIN_VALUE ? 0 : format.encoderPadding;
        formatHolder.format = format.buildUpon().setEncoderDelay(encoderDelay).setEncoderPadding(encoderPadding).build();
    }
}
