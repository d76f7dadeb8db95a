/*
 * Both steps of a download live in one class and are chosen by kind. Kind 0 runs on a worker
 * thread: it streams the response into a ".part" file beside the target, renames that file on
 * success, and posts a copy of itself to handler as kind 1 or 2. Kinds 1 and 2 then run on the
 * handler's thread.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.eltatro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads a chat document off the main thread into its cache file, then (kind 1, posted to the
 * main thread) closes the progress dialog and opens the file, or tells that it failed.
 */
public final class DocumentOpener implements Runnable {
    public final File target;
    public final Call call;
    public final Handler handler;
    public final Dialog progress;
    public final Context context;
    public final String name;
    public final String url;
    public final int kind;

    public DocumentOpener(File target, Call call, Handler handler, Dialog progress, Context context, String name,
                          String url, int kind) {
        this.target = target;
        this.call = call;
        this.handler = handler;
        this.progress = progress;
        this.context = context;
        this.name = name;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            boolean ok = false;
            // Writing to a side file means a failed or cut-off download never leaves a partial
            // file under the target name that could later open as complete.
            File partial = new File(target.getPath() + ".part");
            try (Response response = call.execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                    }
                    // renameTo returns false when it fails; that counts as a failed download, and
                    // the part file is deleted.
                    ok = partial.renameTo(target);
                }
            } catch (Exception e) {
                ok = false;
            }
            if (!ok) partial.delete();
            // Every field is passed on unchanged; only the kind differs.
            handler.post(new DocumentOpener(target, call, handler, progress, context, name, url, ok ? 1 : 2));
            return;
        }
        // The progress dialog is closed first, so it goes away on success, failure and
        // cancellation alike.
        if (progress != null && progress.isShowing()) progress.dismiss();
        // A cancelled download shows nothing.
        if (call.isCanceled()) return;
        if (kind == 1) {
            AppUtils.openFile(context, target, name, url);
        } else {
            AppUtils.showToast(context, R.string.msg_attachment_failed, 0);
        }
    }
}
