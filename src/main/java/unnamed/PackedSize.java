package unnamed;

/** A width and height packed into one long as two float bit patterns (width high). */
public final class PackedSize {
    private PackedSize() {
    }

    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    public static float width(long size) {
        // The int cast keeps only the high 32 bits. pack(2f, 3f) reads back as width 2f and height
        // 3f.
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
    }
}
