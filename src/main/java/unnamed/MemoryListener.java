package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * A weakly held cache of bitmaps by key, trimmed when the system is short of memory.
 */
public interface MemoryListener {
    void onTrimMemory(int level);

    /**
     * This may miss after a trim or a garbage collection, since entries are held weakly.
     */
    BitmapResult lookup(CacheKey key);

    void putBitmap(CacheKey key, Bitmap bitmap, Map metadata, int priority);
}
