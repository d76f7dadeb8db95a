package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws a progress indicator of a given spec: the track, the active segments and ranges. */
public abstract class IndicatorBase {
    /**
     * Not final, so the spec can be replaced after construction.
     */
    public ProgressIndicatorSpec spec;

    public IndicatorBase(ProgressIndicatorSpec spec) {
        this.spec = spec;
    }

    public abstract int getIntrinsicSize();

    /** Sets the canvas up for one frame; fraction scales the indicator while it shows or hides. */
    public abstract void prepareDraw(Canvas canvas, Rect bounds, float fraction, boolean showing, boolean hiding);

    public abstract void drawTrack(Canvas canvas, Paint paint, int color, int alpha);

    /**
     * A segment takes its look from segment, while drawTrack and drawRange are given an explicit
     * color.
     */
    public abstract void drawActiveSegment(Canvas canvas, Paint paint, SegmentSpec segment, int alpha);

    public abstract void drawRange(Canvas canvas, Paint paint, float start, float end, int color, int alpha, int gapSize);

    public abstract int getOpacity();
}
