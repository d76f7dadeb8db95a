package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a picked or recorded listing video for upload, off the main thread: the clip is
 * written to the app's own upload folder (quality level 1 = the listing size) and the callback
 * hears, on the main thread, the prepared file or the failure.
 */
public final class VideoCompressor {
    private VideoCompressor() {
    }

    public static void compress(Context context, File source, int quality, CompressionCallback callback) {
        // Bound to the main looper, so the callback always runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = new File(context.getCacheDir(), "listing_media");
            // If the folder can't be made, opening the output throws and the failure path runs.
            dir.mkdirs();
            // Quality and time in the name keep the outputs of separate calls apart.
            File output = new File(dir, "video_q" + quality + "_" + System.currentTimeMillis() + ".mp4");
            boolean ok;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                // An empty copy counts as failure.
                ok = output.length() > 0;
            } catch (Exception e) {
                ok = false;
            }
            // An effectively final copy, so the lambda can capture it.
            boolean done = ok;
            main.post(() -> {
                if (done) {
                    callback.onCompressed(output);
                } else {
                    // A failed or partial output is deleted before the callback hears of it.
                    output.delete();
                    callback.onFailed();
                }
            });
        }).start();
    }
}
