package unnamed;

/** A text size or spacing: its unit type in the high bits, its float value in the low 32 bits. */
public final class SJ0 {
    /** Unspecified: no unit, NaN value. */
    public static final long c = 0x7FC00000L;

    /**
     * Compare whole longs; the unspecified float part, NaN, never equals itself.
     */
    public final long a;

    public SJ0(long a) {
        this.a = a;
    }
}
