package unnamed;

import java.nio.charset.Charset;

/** Reads values in order from a byte array, up to its limit. */
public final class BitReader {
    public byte[] data;
    public int position;
    public int limit;

    public BitReader(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    /** Makes the reader hold size bytes from position 0, growing data when it is too small. */
    public void reset(int size) {
        // Only grows: a large enough array is reused as is, so its old bytes stay until
        // overwritten.
        if (data.length < size) {
            data = new byte[size];
        }
        position = 0;
        limit = size;
    }

    public void setPosition(int position) {
        // Equal to limit is allowed and means nothing is left to read.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipByte() {
        position++;
    }

    public int readUnsignedByte() {
        // Checked only against the array's length, not against limit; the result is 0..255.
        return data[position++] & 0xFF;
    }

    public int readLittleEndianInt() {
        // Least significant byte first: bytes 01 02 00 00 give 0x0201 = 513.
        int value = readUnsignedByte();
        value |= readUnsignedByte() << 8;
        value |= readUnsignedByte() << 16;
        value |= readUnsignedByte() << 24;
        return value;
    }

    public long readLittleEndianLong() {
        // Masked so a set top bit in the low half does not sign-extend over the high half.
        long low = readLittleEndianInt() & 0xFFFFFFFFL;
        long high = readLittleEndianInt() & 0xFFFFFFFFL;
        return low | (high << 32);
    }

    /**
     * An empty reader: limit and position are 0.
     */
    public BitReader() {
        this.data = new byte[0];
    }

    public BitReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Makes the reader read data from position 0 up to limit. */
    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public String readString(int length, Charset charset) {
        String value = new String(data, position, length, charset);
        position += length;
        return value;
    }

    /**
     * The next line without its terminator (\n, \r or \r\n), or null at the limit. A UTF-8 byte
     * order mark at the start of the data is skipped.
     */
    public String readLine(Charset charset) {
        if (bytesLeft() == 0) {
            return null;
        }
        // Only at the very start of the data, so the same bytes later in the data are kept.
        if (position == 0 && limit >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
            position = 3;
        }
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') {
            end++;
        }
        String line = new String(data, position, end - position, charset);
        position = end;
        // A \r\n pair counts as one terminator. A lone \r or \n also ends a line, and a last line
        // with no terminator is still returned.
        if (position < limit && data[position] == '\r') {
            position++;
        }
        if (position < limit && data[position] == '\n') {
            position++;
        }
        return line;
    }

    public void skipBytes(int count) {
        // Goes through setPosition, so a negative count or one past limit throws and leaves
        // position unchanged.
        setPosition(position + count);
    }

    /** Copies length bytes from the read position into buffer at offset, and moves past them. */
    public void readBytes(byte[] buffer, int offset, int length) {
        // Checked only against the arrays' lengths, not against limit.
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
