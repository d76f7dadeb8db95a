package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Rendered PDF pages by page index, held up to a size in KB (least recently used go first). */
public final class BitmapCache extends LruCache<Integer, Bitmap> {

    public BitmapCache(int maxKb) {
        // At least 1, since LruCache rejects a maximum size of 0.
        super(Math.max(1, maxKb));
    }

    @Override
    protected int sizeOf(Integer key, Bitmap value) {
        // Rounded down to KB, but at least 1, so tiny bitmaps still count.
        return Math.max(1, value.getByteCount() / 1024);
    }
}
