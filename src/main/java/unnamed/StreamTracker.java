package unnamed;

import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/** The sample sink of one extractor track, as handed out by a track output's track(id, type). */
public interface StreamTracker {
    /** The format of the samples that follow. */
    void format(FormatWrapper format);

    /**
     * Takes up to length bytes of sample data from input; returns how many, or -1 when the input
     * has ended and allowEndOfInput is set.
     */
    int consumeSampleData(ByteReader input, int length, boolean allowEndOfInput) throws IOException;

    /** As consumeSampleData. */
    int readSampleData(ByteReader input, int length, boolean allowEndOfInput) throws IOException;

    /** Takes length bytes of sample data from data, as the given part of the sample. */
    void sampleData(BitReader data, int length, int part);

    /** Takes length bytes of sample data from data. */
    void vstreamWrite(int length, BitReader data);

    /** Ends a sample: its time, flags, size, offset back from the end of the data, encryption. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData);

    /** Added to the times of the samples that follow. */
    void setSampleOffsetUs(long offsetUs);
}
