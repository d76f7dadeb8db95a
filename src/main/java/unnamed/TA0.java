package unnamed;

/** Helpers for a size packed in a long: the width's float bits high, the height's low. */
public final class TA0 {
    /** The size that is not known: both sides NaN. */
    public static final long UNSPECIFIED = 0x7fc000007fc00000L;

    private TA0() {
    }

    /** Whether two packed sizes are the same. */
    public static boolean a(long size, long other) {
        // A plain bit comparison: identical NaN bits compare equal here, unlike float ==.
        return size == other;
    }

    /** The shorter of the two sides. */
    public static float d(long size) {
        // Example: width 100 and height 50.5 give 50.5. A NaN side makes the result NaN.
        return Math.min(Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) size));
    }

    /** The size as text, for example Size(100.0, 50.5), each side to one decimal. */
    public static String f(long size) {
        if (size == UNSPECIFIED) {
            return "Size.Unspecified";
        }
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) size);
        // Rounding ten times the side keeps one decimal: 50.46 becomes 50.5.
        return "Size(" + Math.round(width * 10f) / 10f + ", " + Math.round(height * 10f) / 10f + ")";
    }
}
