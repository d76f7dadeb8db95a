/*
 * Crops a bitmap to a circle. The image is scaled to cover a square whose side is the smaller
 * requested dimension, centred, and drawn over a filled circle on a pooled output bitmap. A source
 * in a config other than RGBA_F16 or ARGB_8888 is first copied into a pooled ARGB_8888 bitmap,
 * which goes back to the pool once drawing ends. Drawing runs under a shared lock, and the fixed
 * ID bytes give every instance the same cache key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CircleCrop extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override // unnamed.BitmapTransform
    public final Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap source;
        int min = Math.min(outWidth, outHeight);
        float size = min;
        float radius = size / 2.0f;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Taking the larger ratio makes the image cover the square: a 400x300 bitmap with a
        // 200x100 request gives side 100, scale 1/3, a drawn size of about 133x100 and a left
        // offset of about -16.7, trimming both sides equally.
        float scale = Math.max(size / width, size / height);
        float scaledWidth = width * scale;
        float scaledHeight = height * scale;
        float left = (size - scaledWidth) / 2.0f;
        float top = (size - scaledHeight) / 2.0f;
        RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap.Config config = Bitmap.Config.RGBA_F16;
        if (!config.equals(bitmap.getConfig())) {
            config = Bitmap.Config.ARGB_8888;
        }
        if (config.equals(bitmap.getConfig())) {
            source = bitmap;
        } else {
            source = bitmapPool.getDirty(bitmap.getWidth(), bitmap.getHeight(), config);
            new Canvas(source).drawBitmap(bitmap, 0.0f, 0.0f, null);
        }
        // This always equals the config chosen above, so the result and the drawn source share a
        // format.
        Bitmap.Config resultConfig = config.equals(bitmap.getConfig()) ? config : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(min, min, resultConfig);
        result.setHasAlpha(true);
        Lock lock = CropConstants.LOCK;
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawCircle(radius, radius, radius, CropConstants.CIRCLE_PAINT);
            canvas.drawBitmap(source, null, rectF, CropConstants.IMAGE_PAINT);
            // Detaches the canvas from the result before the bitmap is handed back.
            canvas.setBitmap(null);
            lock.unlock();
            if (!source.equals(bitmap)) {
                bitmapPool.put(source);
            }
            return result;
        } catch (Throwable th) {
            lock.unlock();
            throw th;
        }
    }

    public final boolean equals(Object obj) {
        return obj instanceof CircleCrop;
    }

    public final int hashCode() {
        return 1101716364;
    }
}
