package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.eltatro.R;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

/**
 * Results for the profile screen: 0 the contacts permission (then the import runs), 1 the camera
 * permission (then the camera opens), 2 the taken photo, 3 the photo picked from the gallery
 * (both are uploaded as the profile photo), 4 the free-post countdown reached (the account is
 * synced shortly after), 5 the free-post claim.
 */
public final class ProfileActionListener implements ActivityResultCallback<Object>, OnCountdownReachedListener, Consumer<Object> {
    public final ProfileFragment fragment;
    public final int kind;

    public ProfileActionListener(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Opens the camera for a new profile photo, asking for the camera permission first. */
    public static void openCamera(ProfileFragment fragment) {
        // Without the permission, the request is launched instead. Its result (kind 1) calls this
        // method again.
        Context context = fragment.requireContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.cameraLauncher.launch(Manifest.permission.CAMERA);
            return;
        }
        try {
            // Each shot gets a new, time-stamped file in the cache's profile folder. An existing
            // folder is fine.
            File dir = new File(context.getCacheDir(), "profile");
            dir.mkdirs();
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            // The path is kept on the fragment because the capture result reports only success or
            // failure.
            fragment.photoFile = file;
            // The authority must match the provider declared as "<package>.provider". A file
            // outside its paths makes this throw, and the catch shows the toast.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            fragment.galleryLauncher.launch(uri);
        } catch (RuntimeException e) {
            Toast.makeText(context, R.string.msg_camera_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Results can arrive after the fragment has been detached, when requireContext() would
        // throw.
        if (!fragment.isAdded()) return;
        Context context = fragment.requireContext();
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(result)) {
                    fragment.photoPicker.launch(null);
                } else {
                    Toast.makeText(context, R.string.rationale_contacts, Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                if (Boolean.TRUE.equals(result)) {
                    openCamera(fragment);
                } else {
                    Toast.makeText(context, R.string.denied_camera, Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                // Only a reported success with a non-empty file is uploaded. Otherwise the file is
                // deleted so the cache does not fill with failed shots.
                if (Boolean.TRUE.equals(result) && fragment.photoFile != null && fragment.photoFile.length() > 0) {
                    fragment.uploadProfileImage(fragment.photoFile);
                } else if (fragment.photoFile != null) {
                    fragment.photoFile.delete();
                }
                return;
            case 3:
                // The application context is used because the copy can outlive the fragment.
                if (result instanceof Uri) copyAndUpload(context.getApplicationContext(), (Uri) result);
                return;
            // Kinds 4 and 5 do not come through this callback.
            default:
                return;
        }
    }

    /** The picked image is copied to a private file off the main thread, then uploaded. */
    public final void copyAndUpload(Context appContext, Uri uri) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // This runs off the main thread, so a large image does not block the UI.
            File dir = new File(appContext.getCacheDir(), "profile");
            dir.mkdirs();
            File file = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
            boolean copied = false;
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // openInputStream may return null. In that case copied stays false and the failure
                // toast shows.
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                    copied = true;
                }
            } catch (Exception e) {
                copied = false;
            }
            // The result is copied into an effectively final local so the lambda can use it.
            boolean ok = copied;
            main.post(() -> {
                // The fragment may have been detached while the copy ran.
                if (!fragment.isAdded()) return;
                if (ok) {
                    fragment.uploadProfileImage(file);
                } else {
                    Toast.makeText(appContext, R.string.msg_image_load_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    @Override
    public void onCountdownReached() {
        // The server grants the free post at the countdown's end; the account is synced once it
        // has had time to do so.
        if (fragment.freePostCountdown == null) return;
        // 45000 ms is 45 seconds. The sync's callback checks isAdded again before refreshing.
        fragment.freePostCountdown.postDelayed(() -> DataManager.getInstance().syncAccount(() -> {
            if (fragment.isAdded()) fragment.refreshAll();
        }), 45000L);
    }

    /** The free-post claim's outcome: a granted claim refreshes the credits shown. */
    @Override
    public void accept(Object granted) {
        // False or null leaves the screen unchanged.
        if (fragment.isAdded() && Boolean.TRUE.equals(granted)) {
            fragment.refreshAll();
        }
    }
}
