/*
 * Stateless singleton that passes each call unchanged to a Canvas method added in Android API
 * level 29. These methods cover blend modes, color longs, render nodes, measured text runs and Z
 * ordering. Callers go through INSTANCE and pass the target canvas on every call.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.text.MeasuredText;

public final class CanvasDrawer {
   public static final CanvasDrawer INSTANCE = new CanvasDrawer();

   public final void disableZ(android.graphics.Canvas canvas) {
      canvas.disableZ();
   }

   public final void drawColorWithMode(android.graphics.Canvas canvas, int desiredColor, BlendMode mode) {
      canvas.drawColor(desiredColor, mode);
   }

   /**
    * The long argument is a packed color long, which carries its own color space, unlike the int
    * ARGB form.
    */
   public final void drawColorLong(Canvas canvas, long desiredColor) {
      canvas.drawColor(desiredColor);
   }

   public final void drawColorLongWithMode(Canvas canvas, long desiredColor, BlendMode mode) {
      canvas.drawColor(desiredColor, mode);
   }

   public final void drawDoubleRoundRectRadii(
      android.graphics.Canvas canvas,
      RectF outer,
      float outerRx,
      float outerRy,
      RectF inner,
      float innerRx,
      float innerRy,
      Paint paint
   ) {
      canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint);
   }

   /**
    * Each radii array holds eight values, an x and a y radius for each corner. Only the ring
    * between the outer and inner shapes is drawn.
    */
   public final void drawDoubleRoundRectArrays(
      android.graphics.Canvas canvas, RectF outer, float[] outerRadii, RectF inner, float[] innerRadii, Paint paint
   ) {
      canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint);
   }

   public final void drawRenderNode(android.graphics.Canvas canvas, RenderNode renderNode) {
      canvas.drawRenderNode(renderNode);
   }

   /**
    * Only start to end is drawn. The span from contextStart to contextEnd is the wider text used
    * for shaping, and isRtl sets the run direction.
    */
   public final void drawTextRun(
      android.graphics.Canvas canvas,
      MeasuredText text,
      int start,
      int end,
      int contextStart,
      int contextEnd,
      float x,
      float y,
      boolean isRtl,
      Paint paint
   ) {
      canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
   }

   /**
    * Lets render nodes drawn afterwards be reordered by elevation until the matching disableZ
    * call.
    */
   public final void enableZ(android.graphics.Canvas canvas) {
      canvas.enableZ();
   }
}
