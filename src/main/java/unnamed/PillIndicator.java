/*
 * Draws a horizontal, pill-shaped progress bar in canvas coordinates centred on the bar.
 * prepareDraw must run first for each frame: it moves, mirrors and clips the canvas and caches the
 * width, stroke width, corner radius, cap style and progress factor that the track and segment
 * methods read. Segment ends arrive as fractions of the width, are clamped to 0..1 and turned into
 * pixel positions, then drawn as a stroked line with caps or, when too short for a line, as
 * overlapping rounded rectangles.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public final class PillIndicator extends IndicatorBase {
    public float width;
    public float strokeWidth;
    public float radius;
    public boolean roundCaps;
    public float progress;

    public PillIndicator(ProgressIndicatorSpec rIndicatorSpec) {
        super(rIndicatorSpec);
    }

    @Override
    public final int getIntrinsicSize() {
        return ((LinearIndicatorSpec) this.spec).indicatorSize;
    }

    @Override
    public final void prepareDraw(Canvas canvas, Rect rect, float f, boolean z, boolean z2) {
        this.width = rect.width();
        LinearIndicatorSpec rLinearIndicatorSpec = (LinearIndicatorSpec) this.spec;
        float f2 = rLinearIndicatorSpec.indicatorSize;
        // Centres x on the rect; y is centred too, but when the rect is taller than indicatorSize
        // it drops by half the spare height, so the bar sits against the bottom edge.
        canvas.translate(rect.width() / 2.0f + rect.left, rect.height() / 2.0f + rect.top + Math.max(0.0f, (rect.height() - f2) / 2.0f));
        if (((LinearIndicatorSpec) this.spec).isMirrored) {
            canvas.scale(-1.0f, 1.0f);
        }
        canvas.clipRect((-this.width) / 2.0f, (-f2) / 2.0f, this.width / 2.0f, f2 / 2.0f);
        // Integer division: with an indicatorSize of 10, round caps apply only when trackThickness
        // is exactly 5.
        this.roundCaps = ((LinearIndicatorSpec) this.spec).indicatorSize / 2 == ((LinearIndicatorSpec) this.spec).trackThickness;
        // With an indicatorSize of 10 and f of 0.5, the stroke is 5 and the radius is min(5,
        // trackThickness) times 0.5.
        this.strokeWidth = ((LinearIndicatorSpec) this.spec).indicatorSize * f;
        this.radius = Math.min(((LinearIndicatorSpec) this.spec).indicatorSize / 2, ((LinearIndicatorSpec) this.spec).trackThickness) * f;
        // Flips vertically for the first flag when indicatorDirection is 2, or for the second flag
        // when showAnimationBehavior is 1, before the shift below.
        if (z || z2) {
            if ((z && ((LinearIndicatorSpec) this.spec).indicatorDirection == 2) || (z2 && ((LinearIndicatorSpec) this.spec).showAnimationBehavior == 1)) {
                canvas.scale(1.0f, -1.0f);
            }
            if (z || (z2 && ((LinearIndicatorSpec) this.spec).showAnimationBehavior != 3)) {
                // Moves the thinner stroke toward one edge of the clip: with a size of 10 and f of
                // 0.5 it shifts by 2.5, so the band from 0 to 5 is covered.
                canvas.translate(0.0f, (((1.0f - f) * ((LinearIndicatorSpec) this.spec).indicatorSize) / 2.0f));
            }
        }
        // Only the second flag with showAnimationBehavior 3 keeps f as progress; otherwise
        // segments use the full range (1).
        if (z2 && ((LinearIndicatorSpec) this.spec).showAnimationBehavior == 3) {
            this.progress = f;
        } else {
            this.progress = 1.0f;
        }
    }

    @Override
    public final void drawTrack(Canvas canvas, Paint paint, int colour, int f) {
        int iBlendColors = Assertions.blendColors(colour, f);
        LinearIndicatorSpec rLinearIndicatorSpec = (LinearIndicatorSpec) this.spec;
        // Skips drawing when trackCornerRadius is not positive or the blended colour is 0.
        if (rLinearIndicatorSpec.trackCornerRadius <= 0 || iBlendColors == 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(iBlendColors);
        // A single rounded rectangle, trackCornerRadius wide, centred half a stroke in from the
        // right end of the bar.
        PointF pointF = new PointF((this.width / 2.0f) - (this.strokeWidth / 2.0f), 0.0f);
        int i = rLinearIndicatorSpec.trackCornerRadius;
        drawRoundedRect(canvas, paint, pointF, null, i, i);
    }

    @Override
    public final void drawActiveSegment(Canvas canvas, Paint paint, SegmentSpec segmentSpec, int i) {
        int iBlendColors = Assertions.blendColors(segmentSpec.color, i);
        float f = segmentSpec.start;
        float f2 = segmentSpec.end;
        // The segment size sets both the start and end ramps in drawSegment.
        int i2 = segmentSpec.size;
        drawSegment(canvas, paint, f, f2, iBlendColors, i2, i2);
    }

    @Override
    public final void drawRange(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3) {
        drawSegment(canvas, paint, f, f2, Assertions.blendColors(i, i2), i3, i3);
    }

    @Override
    public final int getOpacity() {
        return -1;
    }

    public final void drawSegment(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3) {
        float fClamp = MathUtils.clamp(f, 0.0f, 1.0f);
        float fClamp2 = MathUtils.clamp(f2, 0.0f, 1.0f);
        // The clamped fractions are interpolated between 1 - progress and 1 by
        // ComposeInvoker.lerp, which narrows the usable range when progress is below 1.
        float fLerp = ComposeInvoker.lerp(1.0f - this.progress, 1.0f, fClamp);
        float fLerp2 = ComposeInvoker.lerp(1.0f - this.progress, 1.0f, fClamp2);
        // The start is pushed right by up to i2 pixels as fLerp rises from 0 to 0.01: fLerp 0.005
        // with i2 of 8 gives 4.
        int iClamp = (int) ((MathUtils.clamp(fLerp, 0.0f, 0.01f) * i2) / 0.01f);
        // The end is pulled left by i3 pixels up to 0.99, easing to 0 at 1: fLerp2 0.995 with i3
        // of 8 gives 4.
        int iClamp2 = (int) ((i3 * (1.0f - MathUtils.clamp(fLerp2, 0.99f, 1.0f))) / 0.01f);
        int i4 = (int) ((this.width * fLerp) + iClamp);
        int i5 = (int) ((this.width * fLerp2) - iClamp2);
        // Converts left-based pixel positions into the centred coordinates set up by prepareDraw.
        float f3 = (-this.width) / 2.0f;
        if (i4 > i5) {
            return;
        }
        float f5 = this.radius;
        // f6 and f7 are the cap centres, one radius inside each end.
        float f6 = ((float) i4) + f5;
        float f7 = ((float) i5) - f5;
        float f8 = f5 * 2.0f;
        paint.setColor(i);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(this.strokeWidth);
        // If there is room between the caps, a stroked line is drawn; otherwise the else path
        // draws two overlapping caps.
        if (f6 < f7) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(this.roundCaps ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            float f9 = f6 + f3;
            float f10 = f7 + f3;
            canvas.drawLine(f9, 0.0f, f10, 0.0f, paint);
            // Butt-capped lines with a corner radius get a filled rounded cap, 2 * radius wide, at
            // each end inside the bar.
            if (!this.roundCaps && this.radius > 0.0f) {
                paint.setStyle(Paint.Style.FILL);
                if (f6 > 0.0f) {
                    drawRoundedRect(canvas, paint, new PointF(f9, 0.0f), null, f8, this.strokeWidth);
                }
                if (f7 < this.width) {
                    drawRoundedRect(canvas, paint, new PointF(f10, 0.0f), null, f8, this.strokeWidth);
                    return;
                }
                return;
            }
            return;
        }
        // A segment too short for a line becomes the intersection of a cap at f6 with a clip
        // shaped like a cap at f7.
        drawRoundedRect(canvas, paint, new PointF(f6 + f3, 0.0f), new PointF(f7 + f3, 0.0f), f8, this.strokeWidth);
    }

    public final void drawRoundedRect(Canvas canvas, Paint paint, PointF pointF, PointF pointF2, float f, float f2) {
        // Height is capped at the stroke width, and the corner radius shrinks in the same ratio:
        // stroke 10, radius 5 and height 4 give min(f / 2, 2).
        float fMin = Math.min(f2, this.strokeWidth);
        float fMin2 = Math.min(f / 2.0f, (this.radius * fMin) / this.strokeWidth);
        RectF rectF = new RectF((-f) / 2.0f, (-fMin) / 2.0f, f / 2.0f, fMin / 2.0f);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // The optional second point clips drawing to a same-sized rounded rectangle centred there;
        // save and restore undo both the clip and the translations.
        if (pointF2 != null) {
            canvas.translate(pointF2.x, pointF2.y);
            Path path = new Path();
            path.addRoundRect(rectF, fMin2, fMin2, Path.Direction.CCW);
            canvas.clipPath(path);
            canvas.translate(-pointF2.x, -pointF2.y);
        }
        canvas.translate(pointF.x, pointF.y);
        canvas.drawRoundRect(rectF, fMin2, fMin2, paint);
        canvas.restore();
    }
}
