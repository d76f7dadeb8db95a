package unnamed;

/** Shared buffers of the SHA-256 hex encoding: 64 output chars, and the lower-case hex digits. */
public final class HexEncoder {
    /**
     * 32 hash bytes give 64 hex characters. The buffer is shared, so only one encode may use it at
     * a time.
     */
    public static final char[] outputBuffer = new char[64];
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    private HexEncoder() {
    }
}
