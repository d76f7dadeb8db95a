/*
 * Forwards translate and rectangle drawing to an Android Canvas. The PaintHolder's paint field
 * must hold an android Paint, or the cast fails.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** The canvas coordinators draw on. */
public final class DrawCanvas {
    public final Canvas canvas;

    public DrawCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public final void translate(float x, float y) {
        this.canvas.translate(x, y);
    }

    public final void drawRect(float left, float top, float right, float bottom, PaintHolder paint) {
        this.canvas.drawRect(left, top, right, bottom, (Paint) paint.paint);
    }
}
