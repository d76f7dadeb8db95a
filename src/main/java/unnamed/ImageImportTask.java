package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.eltatro.R;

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
        final boolean imported = ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fragment.isAdded() || fragment.photoPreviewImage == null) {
                return;
            }
            if (!imported) {
                AppUtils.showToast(fragment.requireContext(), R.string.msg_image_upload_failed, 0);
                return;
            }
            fragment.selectedImageUrl = Uri.fromFile(copy).toString();
            fragment.photoPreviewImage.setVisibility(View.VISIBLE);
            if (fragment.photoConfirmText != null) {
                fragment.photoConfirmText.setVisibility(View.VISIBLE);
            }
            Glide.with(fragment.requireContext()).load(fragment.selectedImageUrl).centerCrop()
                    .placeholder(R.drawable.bg_image_placeholder).into(fragment.photoPreviewImage);
        });
    }
}
