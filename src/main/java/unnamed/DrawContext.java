/*
 * Declares the drawing operations a target must provide, from clipping and shape drawing to save,
 * restore and transforms. The two static helpers adapt shorter calls to the methods that take a
 * mode, passing mode 1 each time.
 */
package unnamed;

public interface DrawContext {
    void clipRect(DrawRect rect, DrawPaint paint);
    void drawArc(float left, float top, float right, float bottom, float startAngle, float angle, DrawPaint paint);

    void drawCircle(float radius, long center, DrawPaint paint);

    void drawFloatRect(float left, float top, float right, float bottom, DrawPaint paint);

    void drawImage(DrawImage image, long srcOffset, long srcSize, long dstOffset, long dstSize, DrawPaint paint);

    void drawPathWithMode(DrawPath path, int mode);

    static void drawPath(DrawContext context, DrawPath path) {
        context.drawPathWithMode(path, 1);
    }

    static void drawRect(DrawContext context, DrawRect rect) {
        // context.getClass() makes a null context fail with NullPointerException before any field
        // of rect is read.
        context.getClass();
        float left = rect.left;
        float bottom = rect.bottom;
        context.drawRectWithMode(left, rect.top, rect.right, bottom, 1);
    }

    void drawRectWithMode(float left, float top, float right, float bottom, int mode);

    void fillPath(DrawPath path, DrawPaint paint);

    void finishLayer();

    void flush();

    void restore();

    void save();

    void scale(float sx, float sy);

    void transform(float[] matrix);

    void translate(float dx, float dy);
}
