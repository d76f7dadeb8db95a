package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers shared by several screens and widgets.
 */
public final class ColorMathUtils {
    /** Longest side a picked image keeps once copied for upload. */
    private static final int MAX_IMAGE_SIDE = 1600;

    private ColorMathUtils() {
    }

    /**
     * Copies a picked image (any content or file URI) into the app's cache as a JPEG, scaled down
     * to at most 1600 px on its longest side, and returns the copy as a file URI string; null when
     * the image cannot be read or written. Runs off the main thread.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_IMAGE_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_IMAGE_SIDE) {
                float scale = (float) MAX_IMAGE_SIDE / longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                bitmap.recycle();
            }
            return Uri.fromFile(file).toString();
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            return null;
        }
    }

    /** Fails unless the file exists and can be read. */
    public static void requireReadable(File file) {
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new IllegalArgumentException("File not readable: " + file);
        }
    }
}
