package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a photo picked from the gallery into the app's files (run on a background thread),
 * shrinks it, and then shows it as the listing photo of the add-product form.
 */
public final class ImageImportTask implements Runnable {
    public final HomeFragment fragment;
    public final Context context;
    public final Uri uri;
    public final int kind;

    public ImageImportTask(HomeFragment fragment, Context context, Uri uri, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void run() {
        File copy = MediaFiles.createImageFile(context);
        boolean ok = false;
        if (copy != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in != null) {
                    byte[] buffer = new byte[16384];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    ok = true;
                }
            } catch (Exception e) {
                Log.w("ImageImportTask", "could not copy " + uri, e);
            }
            if (ok) {
                new ImageFileTask(copy, 0).run();
            }
        }
        // The form shows the copy (or a failure toast for null) through the shared form step.
        new Handler(Looper.getMainLooper()).post(new ProductAction(fragment, 9, ok ? Uri.fromFile(copy).toString() : null));
    }
}
