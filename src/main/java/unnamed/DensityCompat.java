package unnamed;

/** Two floats packed in one long: the first in the high 32 bits, the second in the low. */
public final class DensityCompat {
    public static final int TYPE_TAG = 0;
    /** Both values unknown (NaN). */
    public static final long UNSPECIFIED = pack(Float.NaN, Float.NaN);

    private DensityCompat() {
    }

    public static long pack(float first, float second) {
        // The mask stops a negative second value's sign extension from overwriting the high half.
        return ((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 0xffffffffL);
    }
}
