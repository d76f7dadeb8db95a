/*
 * Seek table over a run of media chunks, held as parallel arrays of sizes, byte offsets, start
 * times and durations. getSeekPoints turns a target time into the chunk start or starts around it,
 * each paired with its byte offset. The total duration is worked out once, in the constructor.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekPoint;

import java.util.Arrays;

public final class ChunkIndex implements FrameCallback {
    public final long[] durationsUs;
    public final long durationUs;
    public final int length;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timeUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timeUs = timesUs;
        this.length = sizes.length;
        int i = this.length;
        if (i > 0) {
            // The total length is where the last chunk ends. With start times {0, 2000} and
            // durations {2000, 1500}, it is 3500. With no chunks it is 0.
            this.durationUs = durationsUs[i - 1] + timesUs[i - 1];
        } else {
            this.durationUs = 0;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // Index of the last chunk that starts at or before timeUs. It is held at 0 when timeUs
        // comes before every start.
        int chunkIndex = Util.binarySearchFloor(this.timeUs, timeUs, true, true);
        SeekPoint firstSeekPoint = new SeekPoint(this.timeUs[chunkIndex], this.offsets[chunkIndex]);
        // One point is enough for an exact start-time hit, a target before the first chunk, or the
        // last chunk. Otherwise the target falls between this start and the next: starts {0, 2000,
        // 4000} with target 3000 give points at 2000 and 4000.
        if (this.timeUs[chunkIndex] >= timeUs || chunkIndex == this.length - 1) {
            return new SeekPoints(firstSeekPoint, firstSeekPoint);
        }
        int secondChunkIndex = chunkIndex + 1;
        return new SeekPoints(firstSeekPoint, new SeekPoint(this.timeUs[secondChunkIndex], this.offsets[secondChunkIndex]));
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final String toString() {
        return "ChunkIndex(length=" + this.length + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.timeUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
