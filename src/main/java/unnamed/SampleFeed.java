package unnamed;

import androidx.media3.exoplayer.FormatHolder;

/** A stream of samples read one at a time into an InputBuffer, with its format on changes. */
public interface SampleFeed {
    boolean isReady();

    void maybeThrowError();

    /** -5 when a format was read, -4 when a buffer was read, -3 when nothing was read. */
    int readData(FormatHolder formatHolder, InputBuffer buffer, int readFlags);

    /**
     * Positions are in microseconds, like the sample times read.
     */
    int skipData(long positionUs);

    int getFlags();
}
