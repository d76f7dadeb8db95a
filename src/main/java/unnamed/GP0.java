package unnamed;

/** A velocity: x and y packed in one long, x's float bits high and y's low. */
public final class GP0 {
    public final long a;

    public GP0(long a) {
        this.a = a;
    }

    /** Packed a minus b, component by component. */
    public static long d(long a, long b) {
        // For example, (3.0, 1.5) minus (1.0, 0.5) gives (2.0, 1.0).
        float x = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float y = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
        // y is masked to 32 bits so that sign extension cannot overwrite the x bits.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
