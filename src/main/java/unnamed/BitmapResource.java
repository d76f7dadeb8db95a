package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/** A bitmap held as a resource; releasing it hands the bitmap back to its pool. */
public final class BitmapResource implements Resource {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    /** A resource for the bitmap, or null when there is no bitmap. */
    public static BitmapResource obtain(BitmapPool bitmapPool, Bitmap bitmap) {
        // A null bitmap gives null, never a resource wrapping null.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    @Override
    public int getSize() {
        // Glide's size takes the bitmap's pixel config into account.
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public Class getType() {
        return Bitmap.class;
    }

    @Override
    public void release() {
        // The bitmap goes back to the pool for reuse, so it must not be used after release.
        bitmapPool.put(bitmap);
    }

    @Override
    public Object get() {
        return bitmap;
    }
}
