package unnamed;

import android.content.Context;

import com.bumptech.glide.load.Key;

/** Transforms a loaded resource to the requested size; as a Key, it also feeds the cache key. */
public interface ResourceTransformation extends Key {
    /**
     * outWidth and outHeight are the requested size; returns the transformed resource.
     */
    Resource transform(Context context, Resource toTransform, int outWidth, int outHeight);
}
