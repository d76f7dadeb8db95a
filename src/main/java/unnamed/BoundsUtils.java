/*
 * Packs four layout size limits into one long and reads them back; bounds writes the 16-bit
 * fields, and the min/max readers turn the unbounded marker into Integer.MAX_VALUE.
 */
package unnamed;

/**
 * Layout bounds packed in one long, 16 bits each: min width, max width, min height, max height;
 * 0xFFFF stands for unbounded.
 */
public final class BoundsUtils {
    private static final int UNBOUNDED = 0xFFFF;

    public static long bounds(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return ((long) field(minWidth) << 48) | ((long) field(maxWidth) << 32) | ((long) field(minHeight) << 16) | field(maxHeight);
    }

    private static int field(int value) {
        // Any value at or above 0xFFFF becomes the marker, so 70000 reads back as
        // Integer.MAX_VALUE, not 70000.
        return value >= UNBOUNDED ? UNBOUNDED : value;
    }

    private static int read(long bounds, int shift) {
        // The unsigned shift and mask take out just the 16 bits at that shift.
        int value = (int) ((bounds >>> shift) & UNBOUNDED);
        return value == UNBOUNDED ? Integer.MAX_VALUE : value;
    }

    public static int minX(long bounds) {
        return read(bounds, 48);
    }

    public static int maxX(long bounds) {
        return read(bounds, 32);
    }

    public static int minY(long bounds) {
        return read(bounds, 16);
    }

    public static int maxY(long bounds) {
        return read(bounds, 0);
    }

    /**
     * The long holds only the four fields, so equal longs mean equal limits.
     */
    public static boolean sameSize(long a, long b) {
        return a == b;
    }
}
