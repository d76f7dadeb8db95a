package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** Files for photos the app takes or imports, under its own pictures folder. */
public final class MediaFiles {
    private MediaFiles() {
    }

    /** A new empty JPEG file, or null when storage is not available. */
    public static File createImageFile(Context context) {
        File dir = new File(context.getFilesDir(), "pictures");
        // If the folder is missing and cannot be made, callers get null rather than an exception.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            // createTempFile adds a unique part to the name, so two calls in the same millisecond
            // still get distinct files.
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /** A content URI for the file through the app's FileProvider, for the camera app to write. */
    public static Uri getContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
