package unnamed;

/** An event's payload bytes and the encoding they are in (e.g. "proto"). */
public final class EncodedPayload {
    public final String encoding;
    /**
     * Stored as given, without copying.
     */
    public final byte[] bytes;

    public EncodedPayload(String encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
