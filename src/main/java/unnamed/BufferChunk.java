package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Input of an extractor over a DataReader: position counts consumed bytes, peekOffset how far a
 * sniff has looked ahead of it; peeked bytes are kept until they are read.
 */
public final class BufferChunk {
    public final DataReader reader;
    public final long length;
    /**
     * Moves only when bytes are read or skipped, never on a peek.
     */
    public long position;
    public int peekOffset;
    private byte[] peekBuffer = new byte[8192];
    private int peekLength;

    public BufferChunk(DataReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }

    public long getLength() {
        return length;
    }

    /** Copies the next bytes after the peek offset without consuming them. */
    public void peekFully(byte[] target, int offset, int count) throws IOException {
        int end = peekOffset + count;
        // Grows to at least double its size, so repeated small peeks do not copy every time.
        if (end > peekBuffer.length) {
            peekBuffer = java.util.Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        // Only bytes not yet buffered are read, so peeking the same range again reads nothing.
        while (peekLength < end) {
            int read = reader.read(peekBuffer, peekLength, end - peekLength);
            // When the input ends partway, this throws; the bytes peeked so far stay buffered.
            if (read == -1) throw new EOFException();
            peekLength += read;
        }
        System.arraycopy(peekBuffer, peekOffset, target, offset, count);
        peekOffset = end;
    }

    /** Reads the next bytes, first from what was peeked. */
    public void readFully(byte[] target, int offset, int count) throws IOException {
        // Peeked bytes are used first so they are never read twice from the reader.
        int fromPeek = Math.min(count, peekLength);
        System.arraycopy(peekBuffer, 0, target, offset, fromPeek);
        // Shifts the rest to the front, so the buffer always starts at position.
        System.arraycopy(peekBuffer, fromPeek, peekBuffer, 0, peekLength - fromPeek);
        peekLength -= fromPeek;
        // peekOffset moves back with the data; reading past it resets it to 0.
        peekOffset = Math.max(0, peekOffset - fromPeek);
        int done = fromPeek;
        while (done < count) {
            int read = reader.read(target, offset + done, count - done);
            if (read == -1) throw new EOFException();
            done += read;
        }
        position += count;
    }

    /**
     * Like readFully, but when the input has ended before the first byte, returns false if
     * allowEndOfInput is set (and throws EOFException if not).
     */
    public boolean readFullyOrEnd(byte[] target, int offset, int count, boolean allowEndOfInput)
            throws IOException {
        // Only a direct read can show the input ending before the first byte; when peeked bytes
        // exist, input remains.
        if (count > 0 && peekLength == 0) {
            int read = reader.read(target, offset, count);
            if (read == -1) {
                if (allowEndOfInput) return false;
                throw new EOFException();
            }
            position += read;
            offset += read;
            count -= read;
        }
        // Any remaining bytes go through readFully, where the end of input throws.
        readFully(target, offset, count);
        return true;
    }

    /** Skips up to count bytes, first from what was peeked; returns how many, or -1 at the end. */
    public int skip(int count) throws IOException {
        int fromPeek = Math.min(count, peekLength);
        // With peeked bytes present, skips only from them, so it may return fewer than count;
        // skipFully loops.
        if (fromPeek > 0) {
            System.arraycopy(peekBuffer, fromPeek, peekBuffer, 0, peekLength - fromPeek);
            peekLength -= fromPeek;
            peekOffset = Math.max(0, peekOffset - fromPeek);
            position += fromPeek;
            return fromPeek;
        }
        // Reads into a throwaway array to skip the bytes.
        int read = reader.read(new byte[count], 0, count);
        if (read != -1) {
            position += read;
        }
        return read;
    }

    /**
     * Skips count bytes; when the input has ended before the first one, returns false if
     * allowEndOfInput is set (and throws EOFException if not).
     */
    public boolean skipFully(int count, boolean allowEndOfInput) throws IOException {
        int done = 0;
        while (done < count) {
            int skipped = skip(count - done);
            if (skipped == -1) {
                // The end of input after some bytes were skipped throws, even when allowEndOfInput
                // is set.
                if (done == 0 && allowEndOfInput) return false;
                throw new EOFException();
            }
            done += skipped;
        }
        return true;
    }
}
