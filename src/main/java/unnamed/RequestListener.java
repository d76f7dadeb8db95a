package unnamed;

import com.bumptech.glide.load.Options;

/**
 * Turns a decoded bitmap resource into the encoded bytes of an image.
 */
public interface RequestListener {
    /**
     * Returns a resource holding the encoded bytes for this bitmap.
     */
    Resource compressBitmap(Resource bitmapResource, Options options);
}
