package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CircleCrop extends BitmapTransform {
    /**
     * These bytes feed the disk cache key; changing the string makes earlier cached results
     * unreachable.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override // unnamed.BitmapTransform
    public final Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int i, int i2) {
        Bitmap dirty;
        Paint paint = CropConstants.PAINT;
        // The output is a square with the smaller target side; the circle radius is half of it.
        int min = Math.min(i, i2);
        float f = min;
        float f2 = f / 2.0f;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales the image to cover the square, e.g. 200x100 into 100 gives scale 1, drawn from x
        // -50 to 150.
        float max = Math.max(f / width, f / height);
        float f3 = width * max;
        float f4 = height * max;
        float f5 = (f - f3) / 2.0f;
        float f6 = (f - f4) / 2.0f;
        RectF rectF = new RectF(f5, f6, f3 + f5, f4 + f6);
        // An RGBA_F16 source is used as is; any other config is first copied to ARGB_8888.
        Bitmap.Config config = Bitmap.Config.RGBA_F16;
        if (!config.equals(bitmap.getConfig())) {
            config = Bitmap.Config.ARGB_8888;
        }
        if (config.equals(bitmap.getConfig())) {
            dirty = bitmap;
        } else {
            dirty = bitmapPool.getDirty(bitmap.getWidth(), bitmap.getHeight(), config);
            new Canvas(dirty).drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        }
        Bitmap.Config config2 = config.equals(bitmap.getConfig()) ? config : Bitmap.Config.ARGB_8888;
        Bitmap dirty2 = bitmapPool.get(min, min, config2);
        dirty2.setHasAlpha(true);
        // The shared paints are used under one lock.
        Lock lock2 = CropConstants.LOCK;
        lock2.lock();
        try {
            Canvas canvas = new Canvas(dirty2);
            canvas.drawCircle(f2, f2, f2, CropConstants.CIRCLE_PAINT);
            canvas.drawBitmap(dirty, (Rect) null, rectF, CropConstants.IMAGE_PAINT);
            // The canvas releases the bitmap before the lock is freed.
            canvas.setBitmap(null);
            lock2.unlock();
            // Only the temporary converted copy goes back to the pool, never the caller's bitmap.
            if (!dirty.equals(bitmap)) {
                bitmapPool.put(dirty);
            }
            return dirty2;
        } catch (Throwable th) {
            lock2.unlock();
            throw th;
        }
    }

    /**
     * All instances are equal and share one hash, matching the fixed cache key bytes.
     */
    public final boolean equals(Object obj) {
        return obj instanceof CircleCrop;
    }

    public final int hashCode() {
        return 1101716364;
    }
}
