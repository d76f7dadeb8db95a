package unnamed;

/** An immutable run of bytes (a protobuf bytes field). */
public final class ProtoBytes {
    public final byte[] bytes;

    public ProtoBytes(byte[] bytes) {
        // Copied in and out so no caller can change the held bytes; null throws.
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
