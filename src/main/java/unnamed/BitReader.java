package unnamed;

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
        if (data.length < size) {
            data = new byte[size];
        }
        position = 0;
        limit = size;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipByte() {
        position++;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readLittleEndianInt() {
        int value = readUnsignedByte();
        value |= readUnsignedByte() << 8;
        value |= readUnsignedByte() << 16;
        value |= readUnsignedByte() << 24;
        return value;
    }

    public long readLittleEndianLong() {
        long low = readLittleEndianInt() & 0xFFFFFFFFL;
        long high = readLittleEndianInt() & 0xFFFFFFFFL;
        return low | (high << 32);
    }
}
