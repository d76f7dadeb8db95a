package unnamed;

/** Helpers for a colour packed in a long, on top of ColorUtils2: a sets the alpha, c reads it. */
public final class wp {
    /** The packed colour, when a colour is handled as an object. */
    public long a;

    private wp() {
    }

    public wp(long a) {
        this.a = a;
    }

    /** The colour with its alpha set to alpha (0 to 1). */
    public static long a(long color, float alpha) {
        // Out-of-range alpha is clamped; for example, 1.5 becomes 1.
        float clamped = Math.max(0.0f, Math.min(1.0f, alpha));
        // Zero low six bits mean the colour is 8-bit ARGB in the high half; alpha 0.5 gives 128 in
        // bits 24 to 31 there.
        if ((color & 0x3fL) == 0L) {
            long argb = ((color >>> 32) & 0x00ffffffL) | ((long) Math.round(clamped * 255.0f) << 24);
            return argb << 32;
        }
        // Otherwise alpha is 10 bits at bits 6 to 15; 0.5 gives round(511.5) = 512.
        long alphaBits = Math.round(clamped * 1023.0f);
        return (color & ~(0x3ffL << 6)) | (alphaBits << 6);
    }

    public static boolean b(long color, long other) {
        return ColorUtils2.isSameColor(color, other);
    }

    public static float c(long color) {
        return ColorUtils2.toFloat(color);
    }

    public static String g(long color) {
        return ColorUtils2.format(color);
    }
}
