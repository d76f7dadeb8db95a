package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** The paints and the lock shared by the bitmap transformations. */
public final class CropConstants {
    public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
    /**
     * PAINT draws plain bitmaps; the two anti-aliased paints draw a circle, then the image clipped
     * to that circle.
     */
    public static final Paint PAINT = new Paint(PAINT_FLAGS);
    public static final Paint CIRCLE_PAINT = new Paint(PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
    public static final Paint IMAGE_PAINT = new Paint(PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
    /** Guards drawing with the shared paints. */
    public static final Lock LOCK = new ReentrantLock();

    static {
        // The image is drawn only where the circle was drawn first.
        IMAGE_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private CropConstants() {
    }

    /** Draws inBitmap into targetBitmap through the matrix. */
    public static void drawBitmap(Bitmap inBitmap, Bitmap targetBitmap, Matrix matrix) {
        // The paints are static and shared, so every draw with them holds LOCK.
        LOCK.lock();
        try {
            Canvas canvas = new Canvas(targetBitmap);
            canvas.drawBitmap(inBitmap, matrix, PAINT);
            // Detaches the target bitmap from the canvas before the lock is released.
            canvas.setBitmap(null);
        } finally {
            LOCK.unlock();
        }
    }
}
