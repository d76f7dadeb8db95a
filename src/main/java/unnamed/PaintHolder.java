package unnamed;

import android.graphics.Paint;

/** A platform paint with colour and style setters; style 1 strokes, anything else fills. */
public final class PaintHolder {
    /**
     * Held as Object; each setter casts it back to Paint.
     */
    public final Object paint;

    public PaintHolder(Paint paint) {
        this.paint = paint;
    }

    public final void setColor(int color) {
        ((Paint) this.paint).setColor(color);
    }

    /**
     * Any value but 1, including 0 or a negative, gives FILL.
     */
    public final void setStyle(int style) {
        ((Paint) this.paint).setStyle(style == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }
}
