/*
 * Scales a bitmap by one factor so that it covers the requested width and height, centres it, and
 * draws it into a bitmap taken from the pool, so the overflow on one axis is cropped away. Every
 * instance is equal, hashes alike and writes the same bytes to the disk cache key, so all
 * instances share cached results.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public final class CenterCropTransform extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap inBitmap, int width, int height) {
        Paint paint = CropConstants.PAINT;
        // When the source already has the exact size, the input itself is returned and no pooled
        // bitmap is taken.
        if (inBitmap.getWidth() == width && inBitmap.getHeight() == height) {
            return inBitmap;
        }
        float xScale;
        float yScale;
        float dx = 0F;
        float dy = 0F;
        Matrix m = new Matrix();
        // Compares aspect ratios by cross-multiplying instead of dividing. For example, with a
        // 200x100 source and a 100x100 target, 200*100 > 100*100, so the scale is 100/100 = 1 and
        // dx = (100 - 200) * 0.5 = -50, which shifts the image left and crops 50 pixels from each
        // side.
        if (inBitmap.getWidth() * height > inBitmap.getHeight() * width) {
            xScale = ((float)height / (float)inBitmap.getHeight());
            dx = ((float)width - ((float)inBitmap.getWidth() * xScale)) * 0.5F;
            yScale = xScale;
        } else {
            xScale = ((float)width / (float)inBitmap.getWidth());
            yScale = xScale;
            dy = ((float)height - ((float)inBitmap.getHeight() * xScale)) * 0.5F;
        }
        m.setScale(xScale, yScale);
        // Adding 0.5 before the int cast rounds the offset to a whole pixel.
        m.postTranslate((int)(dx + 0.5F), (int)(dy + 0.5F));
        // A source with a null config gets an ARGB_8888 target, and the alpha flag is copied from
        // the source.
        Bitmap dirty = bitmapPool.getDirty(width, height, inBitmap.getConfig() != null ? inBitmap.getConfig(): Bitmap.Config.ARGB_8888);
        dirty.setHasAlpha(inBitmap.hasAlpha());
        CropConstants.drawBitmap(inBitmap, dirty, m);
        return dirty;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof CenterCropTransform;
    }

    @Override
    public final int hashCode() {
        return -599754482;
    }
}
