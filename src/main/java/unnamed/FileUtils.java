package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** Files the chat camera writes to. */
public abstract class FileUtils {

    /** A new empty file for a camera photo in the app's cache, or null when it can't be made. */
    public static File createImageFile(Context context) {
        File dir = new File(context.getCacheDir(), "chat_camera");
        if (!dir.exists() && !dir.mkdirs()) return null;
        try {
            // createTempFile adds a unique part after the prefix, so two photos taken in the same
            // millisecond still get separate files.
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /** A content URI other apps (the camera) can write to, through the app's file provider. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the provider declared in the manifest: the package name
        // followed by ".provider".
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
