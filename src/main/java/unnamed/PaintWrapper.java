package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

/** Sets a platform paint from drawing settings given as codes, and remembers its shader. */
public final class PaintWrapper {
    public final Paint paint;
    /**
     * Kept beside the paint; none of the setters here touches it.
     */
    public Shader shader;

    public PaintWrapper(Paint paint) {
        this.paint = paint;
    }

    public void setColor(int argb) {
        // Passed unchanged, with alpha in the top byte.
        paint.setColor(argb);
    }

    /** 0 fills, 1 strokes. */
    public void setStyle(int style) {
        paint.setStyle(style == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /** 0 butt, 1 round, 2 square. */
    public void setStrokeCap(int cap) {
        // Any other code falls back to BUTT.
        paint.setStrokeCap(cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
    }

    /** 0 miter, 1 round, 2 bevel. */
    public void setStrokeJoin(int join) {
        // Any other code falls back to MITER.
        paint.setStrokeJoin(join == 1 ? Paint.Join.ROUND : join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
    }
}
