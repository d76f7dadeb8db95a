/*
 * Yields evenly spaced frame timestamps in microseconds, from startUs toward endUs at a fixed
 * rate. The frame count is fixed at construction; next advances a cursor and rounds each frame's
 * offset from the start to the nearest microsecond.
 */
package unnamed;

import androidx.media3.common.util.TimestampIterator;

public final class FrameTimeline implements TimestampIterator {
    public int index;
    public final long startUs;
    public final long endUs;
    public final float frameRate;
    public final double frameDurationUs;
    public final int frameCount;

    public FrameTimeline(long durationUs, float frameRate) {
        this(0L, durationUs, frameRate);
    }

    public FrameTimeline(long startUs, long endUs, float frameRate) {
        Assertions.checkArgument(endUs > 0);
        Assertions.checkArgument(frameRate > 0.0f);
        Assertions.checkArgument(0 <= startUs && startUs < endUs);
        this.startUs = startUs;
        this.endUs = endUs;
        this.frameRate = frameRate;
        // 0 to 1,000,000 µs at 30 fps gives 30 frames; spans shorter than half a frame round to 0
        // and are raised to 1.
        this.frameCount = Math.max(Math.round(((endUs - startUs) / 1000000.0f) * frameRate), 1);
        this.frameDurationUs = 1000000.0f / frameRate;
    }

    @Override
    public final TimestampIterator copyOf() {
        // The copy restarts at frame 0 rather than at this iterator's index.
        return new FrameTimeline(this.startUs, this.endUs, this.frameRate);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.frameCount;
    }

    @Override
    public final long next() {
        Assertions.checkState(hasNext());
        int i = this.index;
        this.index = i + 1;
        // At 30 fps the spacing is 33333.33 µs, so frame 1 lands at startUs + 33333 and frame 2 at
        // startUs + 66667.
        long round = this.startUs + Math.round(i * this.frameDurationUs);
        Assertions.checkState(round >= 0);
        return round;
    }
}
