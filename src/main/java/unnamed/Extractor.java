package unnamed;

import java.io.IOException;

/** Pulls the samples of a media container out of a ReadableSource into a WritableTrack. */
public interface Extractor {
    /** Whether the input looks like this extractor's format; only peeks. */
    boolean sniff(ReadableSource input) throws IOException;

    /**
     * Gives the output that read writes samples into.
     */
    void init(WritableTrack output);

    /** Reads some input: 0 to go on, -1 at the end, 1 when seekPosition was set to seek to. */
    int read(ReadableSource input, SeekPosition seekPosition) throws IOException;

    /** Called when the input is to be read again from position, for the media time timeUs. */
    void seek(long position, long timeUs);

    /**
     * Frees what the extractor holds.
     */
    void release();
}
