package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * A bitmap found in a cache, with the metadata stored alongside it.
 */
public final class BitmapResult {
    public final Bitmap bitmap;
    public final Map metadata;

    public BitmapResult(Bitmap bitmap, Map metadata) {
        this.bitmap = bitmap;
        this.metadata = metadata;
    }
}
