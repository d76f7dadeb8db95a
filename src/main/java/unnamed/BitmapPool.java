/*
 * Interface for a pool of bitmaps. Callers request bitmaps by two ints and a Bitmap.Config, return
 * them with put, and can trim or clear the pool's memory.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clearMemory();
    
    Bitmap get(final int p0, final int p1, final Bitmap.Config p2);
    
    Bitmap getDirty(final int p0, final int p1, final Bitmap.Config p2);
    
    void put(final Bitmap p0);
    
    void trimMemory(final int p0);
}
