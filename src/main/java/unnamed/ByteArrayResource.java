package unnamed;

/**
 * A resource holding encoded bytes; releasing it has nothing to give back.
 */
public final class ByteArrayResource implements Resource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // The array is kept as given, not copied; later writes to it show through.
        this.bytes = bytes;
    }

    @Override
    public int getSize() {
        // Size is the array length in bytes.
        return bytes.length;
    }

    @Override
    public Class getType() {
        return byte[].class;
    }

    @Override
    public void release() {
        // The bytes are plain heap memory, reclaimed once no one holds them.
    }

    @Override
    public Object get() {
        return bytes;
    }
}
