package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/** A memory-cache entry: the bitmap and the extras stored with it. */
public final class ResourceEntry {
    public final Bitmap bitmap;
    /**
     * The extras are stored with the bitmap and handed back with it.
     */
    public final Map extras;

    public ResourceEntry(Bitmap bitmap, Map extras) {
        this.bitmap = bitmap;
        this.extras = extras;
    }
}
