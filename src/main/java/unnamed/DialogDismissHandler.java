/*
 * Each kind picks a task. onDismiss simply calls run, so the same handler also serves as a
 * dialog's dismiss listener. Kind 2 only runs the supplied action. Other kinds treat the fragment
 * as a MyProductsFragment and stop once it is detached. The capture kinds create a new cache file,
 * expose it through the app's FileProvider, store the uri and file on the fragment, and then
 * launch.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.eltatro.R;

import java.io.File;

/**
 * Work that follows a granted permission or a closed dialog. My Products (kinds 1, 4, 5): 5
 * takes a photo for the listing form, 1 records a short video, 4 imports phone contacts. The
 * profile (kind 2): the closed blocked-users dialog refreshes its subtitle.
 */
public final class DialogDismissHandler implements Runnable, DialogInterface.OnDismissListener {
    public final BaseFragment fragment;
    public final int kind;
    /**
     * Used only by kind 2. When it is null, kind 2 does nothing.
     */
    public final Runnable action;

    public DialogDismissHandler(BaseFragment fragment, int kind) {
        this(fragment, kind, null);
    }

    public DialogDismissHandler(BaseFragment fragment, int kind, Runnable action) {
        this.fragment = fragment;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        run();
    }

    @Override
    public void run() {
        if (kind == 2) {
            if (action != null) action.run();
            return;
        }
        // Every kind other than 2 casts the fragment, so the fragment must be a
        // MyProductsFragment.
        MyProductsFragment products = (MyProductsFragment) fragment;
        if (!products.isAdded()) return;
        if (kind == 4) {
            // Kind 4 needs no file, so it launches before any context or file is prepared.
            products.mediaPickHelper.launch(null);
            return;
        }
        Context context = products.requireContext();
        // Any kind other than 1 here, such as 5, takes a photo.
        boolean video = kind == 1;
        try {
            File dir = new File(context.getCacheDir(), "listing_media");
            // The result is ignored because the folder may already exist.
            dir.mkdirs();
            // The millisecond timestamp gives each capture its own name, such as photo_ followed
            // by the time and .jpg.
            File file = new File(dir, (video ? "video_" : "photo_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            // The authority is the package name plus ".provider". getUriForFile throws
            // IllegalArgumentException when no provider covers the file, and the catch below
            // handles it.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            products.capturedUri = uri;
            if (video) {
                products.videoFile = file;
                Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Videos longer than 11 s are refused afterwards, so the camera stops at 10 s.
                capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                // These flags let the camera app write the video into, and read it from, the uri.
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Video capture goes through photoPickLauncher as a full Intent, while a photo
                // goes through cameraLauncher with just the uri.
                products.photoPickLauncher.launch(capture);
            } else {
                products.photoFile = file;
                products.cameraLauncher.launch(uri);
            }
        } catch (RuntimeException e) {
            // Any runtime failure while preparing the file or launching the capture shows this
            // toast instead of propagating.
            Toast.makeText(context, R.string.msg_camera_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
