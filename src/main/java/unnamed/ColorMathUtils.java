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
            // The first pass reads only the size, so no pixels are allocated.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Power-of-two sample, doubled while the halved side stays at least 1600: 6000 px
            // gives 2, decoding 3000 px. An unreadable size (-1) leaves 1.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_IMAGE_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            // Opened again, as the first pass consumed the stream.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Exact scale after the coarse sample: 3000 x 2000 becomes 1600 x 1067.
            if (longest > MAX_IMAGE_SIDE) {
                float scale = (float) MAX_IMAGE_SIDE / longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap can return the same bitmap, which must not be recycled then.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            // Named from the time and URI hash, so every call writes a new file; nothing here
            // deletes older copies.
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                // Recycled whether or not compression succeeds.
                bitmap.recycle();
            }
            return Uri.fromFile(file).toString();
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            return null;
        }
    }

    /** Fails unless the file exists and can be read. */
    public static void requireReadable(File file) {
        // A missing path, a directory or an unreadable file fail alike.
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new IllegalArgumentException("File not readable: " + file);
        }
    }

    /** sRGB (linear, 0 to 100) to CIE XYZ under D65. */
    public static final float[][] RGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /** An 8-bit sRGB channel as linear light, 0 to 100. */
    public static float linearizeChannel(int channel) {
        float normalized = channel / 255.0f;
        // sRGB transfer curve: linear up to 0.04045, the 2.4 power above; 255 gives 100.
        return (normalized <= 0.04045f ? normalized / 12.92f : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }

    /** The CIE Y (0 to 100) of a CIE L* lightness. */
    public static float yFromLstar(float lstar) {
        // Linear below L* 8, cubic above; L* 50 gives Y about 18.4.
        return lstar > 8.0f ? (float) Math.pow((lstar + 16.0) / 116.0, 3) * 100.0f : lstar / (24389.0f / 27.0f) * 100.0f;
    }

    /** The opaque grey of CIE L* lightness lstar: black below 1, white above 99. */
    public static int argbFromLstar(float lstar) {
        // Out-of-range lightness clamps to pure black or white.
        if (lstar < 1.0f) {
            return 0xff000000;
        } else if (lstar > 99.0f) {
            return 0xffffffff;
        }
        float fy = (lstar + 16.0f) / 116.0f;
        float kappa = 24389.0f / 27.0f;
        // Above 216 / 24389 the cube is used directly, below it the linear segment.
        boolean cubeExceedsEpsilon = fy * fy * fy > 216.0f / 24389.0f;
        float y = lstar > 8.0f ? fy * fy * fy : lstar / kappa;
        float xz = cubeExceedsEpsilon ? fy * fy * fy : (116.0f * fy - 16.0f) / kappa;
        // x and z share one factor, as a grey has the white point's chromaticity.
        return androidx.core.graphics.ColorUtils.XYZToColor(xz * WHITE_POINT_D65[0], y * WHITE_POINT_D65[1], xz * WHITE_POINT_D65[2]);
    }

    /** A key's packed value: the Android key code in the upper 32 bits. */
    public static long keyOf(int keyCode) {
        // The long cast sign-extends, so the upper word holds keyCode exactly and the lower 32
        // bits are 0: 66 gives 0x4200000000.
        return ((long) keyCode) << 32;
    }
}
