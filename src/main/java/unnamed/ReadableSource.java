package unnamed;

import java.io.IOException;

/**
 * Input that a media extractor reads from: reads advance the position, peeks look ahead from the
 * peek position without consuming.
 */
public interface ReadableSource {
    int read(byte[] buffer, int offset, int length) throws IOException;

    boolean readFullyAllowingEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Advances the read position like a read, without copying.
     */
    void skipFully(int length) throws IOException;

    boolean peekFullyAllowingEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    void peekFully(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Moves only the peek position; the read position stays.
     */
    void advancePeekPosition(int length) throws IOException;

    /**
     * Drops all look-ahead: peeking restarts at the read position.
     */
    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    /** The length of the input, or C.LENGTH_UNSET when unknown. */
    long getLength();
}
