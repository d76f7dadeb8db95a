package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/** Told when a bitmap is ready for a memory-cache key, with its extras and its size in bytes. */
public interface ResourceListener {
    /**
     * size is the byte count a memory cache charges for this entry.
     */
    void onResourceReady(ResourceKey key, Bitmap bitmap, Map extras, int size);
}
