/*
 * Draws a rectangle along the segment from (startX, startY) to startPoint, filled with a
 * three-color gradient across its thickness. Its length comes from hypot. The inherited transform
 * is reset from the given matrix, then translated to the start and rotated by the segment's angle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLineDrawer extends Drawer {

    public final PointF startPoint;
    public final float startX;
    public final float startY;
    public GradientLineDrawer(PointF startPoint, float startX, float startY) {
        super();
        this.startPoint = startPoint;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void draw(Matrix m, GradientStyle gradient, int offset, Canvas canvas) {
        PointF startPoint2 = startPoint;
        // From (0,0) to (3,4) the length is 5.
        double length = Math.hypot(startPoint2.x - startX, startPoint2.y - startY);

        RectF rectF = new RectF(0, 0, (float) length, 0.00f);
        // Reset from m on every call, so no rotation carries over between draws.
        Matrix matrix = transform;
        matrix.set(m);
        matrix.preTranslate(startX, startY);
        matrix.preRotate(getAngle());

        // Grows the bottom by offset, then shifts the rect up by the same amount: offset 10 gives
        // top -10 and bottom 0.
        rectF.bottom += (float) offset;
        rectF.offset(0.0f, -offset);

        // colors is a static array shared by all draws, refilled here before each shader is built.
        int[] gradColor = GradientStyle.colors;
        gradColor[0] = gradient.startColor;
        gradColor[1] = gradient.middleColor;
        gradColor[2] = gradient.endColor;

        Paint paint = (Paint) gradient.paint;
        float rectLeft = rectF.left;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // Vertical gradient from top to bottom, clamped at the edges, so the colors run across the
        // line's thickness.
        LinearGradient shader = new LinearGradient(rectLeft, rectF.top, rectLeft, rectF.bottom, gradColor, GradientStyle.positions, tileMode);

        paint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }

    public final float getAngle() {
        PointF startPoint2 = startPoint;
        // atan yields -90 to 90 degrees. A vertical segment divides by zero, giving ±Infinity and
        // so ±90; a zero-length segment gives NaN.
        float angle = (float) Math.toDegrees(Math.atan((startPoint2.y - startY) / (startPoint2.x - startX)));
        return angle;
    }
}
