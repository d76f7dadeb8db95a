package unnamed;

import android.graphics.Bitmap;

import androidx.media3.common.Format;

/**
 * Receives a decoded image together with the format it was decoded from.
 */
public interface BitmapConsumer {
    void onBitmap(Bitmap bitmap, Format format);
}
