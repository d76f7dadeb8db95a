package unnamed;

import android.graphics.Bitmap;

/** Callbacks of a bitmap decode: before the bounds are read, and when the decode is done. */
public interface ImageCallback {
    void onImageResult(BitmapPool pool, Bitmap result);

    void resetBuffer();
}
