package unnamed;

import android.util.Half;

/**
 * Helpers for a colour packed in a long. In the sRGB space (low six bits 0) the top 32 bits are
 * ARGB with eight bits each; otherwise the alpha is the ten bits above the colour-space id.
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    /** The colour's alpha, from 0 to 1. */
    public static float toFloat(long color) {
        // The low six bits hold the colour-space id, and zero means sRGB.
        if ((color & 0x3fL) == 0L) {
            // For example, an alpha byte of 0x80 gives 128 / 255 ≈ 0.502.
            return ((color >>> 56) & 0xffL) / 255.0f;
        }
        return ((color >>> 6) & 0x3ffL) / 1023.0f;
    }

    /**
     * Equality is exact on all 64 bits, so the same colour packed in different spaces compares
     * unequal.
     */
    public static boolean isSameColor(long color, long other) {
        return color == other;
    }

    /** The colour as text: Color(red, green, blue, alpha) for sRGB, else its packed value in hex. */
    public static String format(long color) {
        if ((color & 0x3fL) == 0L) {
            return "Color(" + ((color >>> 48) & 0xffL) / 255.0f + ", " + ((color >>> 40) & 0xffL) / 255.0f + ", "
                    + ((color >>> 32) & 0xffL) / 255.0f + ", " + toFloat(color) + ", sRGB IEC61966-2.1)";
        }
        return "Color(0x" + Long.toHexString(color) + ")";
    }

    /** The colour as an ARGB int. Colours of other spaces keep their component values as sRGB ones. */
    public static int toArgb(long color) {
        if ((color & 0x3fL) == 0L) {
            return (int) (color >>> 32);
        }
        // The components are 16-bit half floats at bits 48, 32 and 16.
        int red = channel(Half.toFloat((short) (color >>> 48)));
        int green = channel(Half.toFloat((short) (color >>> 32)));
        int blue = channel(Half.toFloat((short) (color >>> 16)));
        int alpha = channel(toFloat(color));
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private static int channel(float value) {
        // Clamps to 0..1 and rounds half up; for example, 0.5 gives (int) (127.5 + 0.5) = 128.
        return (int) (Math.max(0.0f, Math.min(1.0f, value)) * 255.0f + 0.5f);
    }

    /** The colour with its alpha multiplied by alpha; NaN or 1 and over leave it as it is. */
    public static long scaleAlpha(long color, float alpha) {
        // A factor of 1 or more cannot raise alpha, and a negative product clamps to 0.
        if (Float.isNaN(alpha) || alpha >= 1.0f) {
            return color;
        }
        float newAlpha = Math.max(0.0f, toFloat(color) * alpha);
        if ((color & 0x3fL) == 0L) {
            long argb = ((color >>> 32) & 0x00ffffffL) | ((long) (int) (newAlpha * 255.0f + 0.5f) << 24);
            // Only the ARGB word is kept, so the low 32 bits come out zero.
            return argb << 32;
        }
        long alphaBits = (long) (newAlpha * 1023.0f + 0.5f);
        // Clears the ten alpha bits and writes the new ones; the components and the space id stay.
        return (color & ~(0x3ffL << 6)) | (alphaBits << 6);
    }
}
