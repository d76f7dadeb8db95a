/*
 * Discards everything a track writes. The format, metadata and offset calls do nothing. The data
 * calls only move past the bytes: stream input is read into a scratch buffer and dropped, and
 * in-memory data just has its position advanced.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

import java.io.EOFException;
import java.io.IOException;

/** A track output that keeps nothing of what is written to it. */
public final class StreamTrackerImpl implements StreamTracker {
    /**
     * Scratch buffer reused by every consumeSampleData call. Its 4096 size caps one skip, so a
     * request for 10000 bytes returns at most 4096 and the caller must call again.
     */
    private final byte[] skipBuffer = new byte[4096];

    @Override
    public void format(FormatWrapper format) {
    }

    @Override
    public int consumeSampleData(ByteReader input, int length, boolean allowEndOfInput) throws IOException {
        int skipped = input.read(skipBuffer, 0, Math.min(skipBuffer.length, length));
        // A read result of -1 means the input ended. That is passed on only when the caller allows
        // end of input; otherwise it becomes an EOFException.
        if (skipped == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return skipped;
    }

    @Override
    public int readSampleData(ByteReader input, int length, boolean allowEndOfInput) throws IOException {
        return consumeSampleData(input, length, allowEndOfInput);
    }

    @Override
    public void sampleData(BitReader data, int length, int part) {
        data.position += length;
    }

    @Override
    public void vstreamWrite(int length, BitReader data) {
        data.position += length;
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
    }

    @Override
    public void setSampleOffsetUs(long offsetUs) {
    }
}
