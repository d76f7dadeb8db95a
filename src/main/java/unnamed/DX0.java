package unnamed;

import android.graphics.Paint;

/** A platform paint (s) with the shader last set on it (t); g sets the alpha, i the colour. */
public final class DX0 {
    /**
     * Held as Object; g and i cast it back. Alpha 0.5 becomes 128; values outside 0 to 1 are
     * clamped.
     */
    public final Object s;
    public Object t;

    public DX0(Paint paint) {
        this.s = paint;
    }

    /** Alpha from 0 to 1. */
    public void g(float alpha) {
        ((Paint) s).setAlpha(Math.round(Math.max(0.0f, Math.min(1.0f, alpha)) * 255.0f));
    }

    /** Colour packed in a long, as ColorUtils2 reads it. */
    public void i(long color) {
        ((Paint) s).setColor(ColorUtils2.toArgb(color));
    }
}
