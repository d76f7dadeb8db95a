/*
 * Packs an x, y pair of floats into one long and does vector arithmetic on that packed form by
 * unpacking, computing in float and repacking.
 */
package unnamed;

/**
 * A 2-D offset packed in a long as two floats: x in the high 32 bits, y in the low 32 bits.
 */
public final class VelocityValue {
    public final long packed;

    public VelocityValue(long packed) {
        this.packed = packed;
    }

    public static float getX(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    public static float getY(long value) {
        return Float.intBitsToFloat((int) (value & 0xffffffffL));
    }

    public static long of(float x, float y) {
        // The low half is masked because a negative float such as -1f has bits that sign-extend,
        // which would overwrite x.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static long plus(long a, long b) {
        return of(getX(a) + getX(b), getY(a) + getY(b));
    }

    public static long minus(long a, long b) {
        return of(getX(a) - getX(b), getY(a) - getY(b));
    }

    public static long times(long value, float factor) {
        return of(getX(value) * factor, getY(value) * factor);
    }

    public static float getDistance(long value) {
        float x = getX(value);
        float y = getY(value);
        // Euclidean length, e.g. (3, 4) gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }
}
