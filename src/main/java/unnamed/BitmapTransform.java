package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/**
 * A {@link ResourceTransformation} that transforms the {@link Bitmap} held by a {@link Resource}.
 * When the bitmap comes back unchanged, the given resource is returned as it is.
 */
public abstract class BitmapTransform implements ResourceTransformation {

  /**
   * Return toTransform itself to signal no change. Any other bitmap is wrapped in a new pooled
   * resource.
   */
  public abstract Bitmap transformBitmap(
      BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

  @Override
  public final Resource transform(
      Context context,
      Resource toTransform,
      int outWidth,
      int outHeight) {
    // Width and height must each be positive or be the original-size marker.
    if (!Util.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          "Cannot apply transformation on width: "
              + outWidth
              + " or height: "
              + outHeight
              + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();

    Bitmap toTransformBitmap = (Bitmap) toTransform.get();
    // Integer.MIN_VALUE asks for the original size
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransformBitmap.getWidth() : outWidth;
    // With a 640x480 source and MIN_VALUE for both sizes, the target is 640x480.
    int targetHeight =
        outHeight == Integer.MIN_VALUE ? toTransformBitmap.getHeight() : outHeight;

    Bitmap transformed = transformBitmap(bitmapPool, toTransformBitmap, targetWidth, targetHeight);

    final Resource result;
    // If the same bitmap comes back, the original resource is kept rather than wrapped a second
    // time.
    if (toTransformBitmap.equals(transformed)) {
      result = toTransform;
    } else {
      result = BitmapResource.obtain(bitmapPool, transformed);
    }

    return result;
  }
}
