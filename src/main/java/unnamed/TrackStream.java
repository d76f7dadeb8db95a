package unnamed;

/** The samples of one track as a renderer reads them. */
public interface TrackStream {
    /**
     * Whether the stream can be read from now.
     */
    boolean isReady();

    /** Throws the error that keeps the stream from loading, if there is one. */
    void maybeThrowError();

    /** Skips to positionUs; returns how many samples were skipped. */
    int skipData(long positionUs);

    /** Reads a format (-5), a sample (-4) or nothing (-3). */
    int readData(FormatInput formatHolder, SampleBuffer buffer, int readFlags);

    int getSupportFlags();
}
