package unnamed;

/** Packs an x/y pair into one long: x in the high 32 bits, y in the low 32 bits. */
public final class OffsetUtils {
    public static long toOffset(int x, int y) {
        // y is masked so that a negative y cannot fill x's bits with ones. toOffset(1, -1) is
        // 0x00000001FFFFFFFF.
        return (((long) x) << 32) | (((long) y) & 0xffffffffL);
    }

    /** Packs a float x/y pair into one long: x's bits high, y's bits low. */
    public static long offsetOf(float x, float y) {
        // Raw bits are used, so NaN payloads pass through unchanged.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 0xffffffffL);
    }
}
