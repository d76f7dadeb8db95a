/*
 * Acts as the activity-result callback for several MyProductsFragment launchers and as its
 * swipe-to-refresh listener, with kind choosing the branch. Kind 0 writes speech results into the
 * active text field. Kind 1 decodes a picked image on a new thread. Kind 3 checks a picked video's
 * duration and optimizes it, and kinds 4 and 5 handle camera photo and video captures. Kinds 6 and
 * 7 route camera permission results, and any other kind routes the contacts permission. onRefresh
 * reloads the logged-in user's products.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltatro.R;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ProductCache;

import java.io.File;
import java.util.ArrayList;

public final class MediaPickerListener implements androidx.activity.result.ActivityResultCallback<Object>, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final MyProductsFragment target;


    public MediaPickerListener(MyProductsFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 0:
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                MyProductsFragment fragment = target;

                // -1 is Activity.RESULT_OK; cancelled or failed recognitions are ignored.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null && fragment.voiceTargetEdit != null) {
                        ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                        // Only the first recognition candidate is used, and the cursor is moved to
                        // the end of the inserted text.
                        if (results != null && !results.isEmpty()) {
                            fragment.voiceTargetEdit.setText(results.get(0));
                            fragment.voiceTargetEdit.setSelection(fragment.voiceTargetEdit.getText().length());
                        }
                    }
                }
                break;
            case 1:
                Uri uri = (Uri) obj;

                MyProductsFragment fragment22 = target;
                // A null URI means the picker was dismissed, and nothing changes.
                if (uri != null) {
                    if (fragment22.addPhotoPreview != null) {
                        Context appContext = fragment22.requireContext().getApplicationContext();
                        // Loading runs on a separate thread with the application context so the
                        // fragment is not held through it; 17 is passed to SortRunnable as given.
                        new Thread(new SortRunnable(fragment22, appContext, uri, 17)).start();
                    }
                } else {
                    fragment22.getClass();
                }
                break;
            case 3:
                Uri videoUri = (Uri) obj;

                MyProductsFragment fragment3 = target;
                if (videoUri == null) {
                    fragment3.getClass();
                } else {
                    long duration = VideoHelper.getDurationMs(fragment3.requireContext(), videoUri);
                    // A negative duration means it could not be read, which gives a short toast.
                    // Anything over 11000 ms gives a long toast; for example, 11000 passes and
                    // 11001 is rejected.
                    if (duration < 0L) {
                        AppUtils.showToast(fragment3.requireContext(), fragment3.getString(R.string.msg_video_read_failed), 0);
                    } else if (duration > 11000L) {
                        AppUtils.showToast(fragment3.requireContext(), fragment3.getString(R.string.msg_video_too_long), 1);
                    } else {
                        String localPath = VideoHelper.getLocalUri(fragment3.requireContext(), videoUri);
                        if (localPath == null) {
                            AppUtils.showToast(fragment3.requireContext(), fragment3.getString(R.string.msg_video_attach_failed), 0);
                        } else {
                            // The copied local URI is parsed back to a filesystem path so
                            // optimizeVideo gets a File.
                            fragment3.optimizeVideo(new File(Uri.parse(localPath).getPath()));
                        }
                    }
                }
                break;
            case 4:
                Boolean granted = (Boolean) obj;

                MyProductsFragment fragment4 = target;
                // Boolean.TRUE.equals treats a null result as failure, and the preview is shown
                // only when the capture file and preview view both exist.
                if (Boolean.TRUE.equals(granted) && fragment4.photoFile != null && fragment4.addPhotoPreview != null) {
                    fragment4.photoUri = Uri.fromFile(fragment4.photoFile).toString();
                    fragment4.addPhotoPreview.setVisibility(View.VISIBLE);
                    if (fragment4.photoConfirmText != null) {
                        fragment4.photoConfirmText.setVisibility(View.VISIBLE);
                    }
                    Context ctx = fragment4.requireContext();
                    File capturedFile = fragment4.photoFile;
                    com.bumptech.glide.Glide.with(ctx)
                            .load(fragment4.photoUri)
                            .centerCrop().placeholder(R.drawable.bg_image_placeholder)
                            .into(fragment4.addPhotoPreview);
                    // The captured file is handed to ImageFileTask, with code 1, on its own thread
                    // after the preview load starts.
                    new Thread(new ImageFileTask(capturedFile, 1)).start();
                } else if (fragment4.photoFile != null) {
                    // On a failed capture, the pre-created file is deleted so no empty file is
                    // left behind.
                    fragment4.photoFile.delete();
                }
                break;
            case 5:
                androidx.activity.result.ActivityResult videoResult = (androidx.activity.result.ActivityResult) obj;

                MyProductsFragment fragment5 = target;
                if (videoResult.getResultCode() == -1 && fragment5.videoFile != null) {
                    // The duration is read from capturedUri, while videoFile is the file that gets
                    // optimized or deleted.
                    long durationVideo = VideoHelper.getDurationMs(fragment5.requireContext(), fragment5.capturedUri);
                    if (durationVideo > 11000L) {
                        fragment5.videoFile.delete();
                        AppUtils.showToast(fragment5.requireContext(), fragment5.getString(R.string.msg_video_too_long), 1);
                    } else {
                        fragment5.optimizeVideo(fragment5.videoFile);
                    }
                } else if (fragment5.videoFile != null) {
                    fragment5.videoFile.delete();
                }
                break;
            case 6:
                Boolean cameraGranted = (Boolean) obj;

                MyProductsFragment fragment6 = target;
                // runIfAllowed receives the permission name, the grant result, the denial message
                // and a DialogDismissHandler; the camera branches pass codes 5 and 1, and the
                // contacts branch passes 4.
                AgeOptions.Companion.runIfAllowed(fragment6.requireActivity(), "android.permission.CAMERA", cameraGranted, fragment6.getString(R.string.denied_camera), new DialogDismissHandler(fragment6, 5));
                break;
            case 7:
                Boolean videoCameraGranted = (Boolean) obj;

                MyProductsFragment fragment7 = target;
                AgeOptions.Companion.runIfAllowed(fragment7.requireActivity(), "android.permission.CAMERA", videoCameraGranted, fragment7.getString(R.string.denied_camera), new DialogDismissHandler(fragment7, 1));
                break;
            default:
                Boolean contactsGranted = (Boolean) obj;

                MyProductsFragment fragment8 = target;
                AgeOptions.Companion.runIfAllowed(fragment8.requireActivity(), "android.permission.READ_CONTACTS", contactsGranted, fragment8.getString(R.string.denied_contacts), new DialogDismissHandler(fragment8, 4));
                break;
        }
    }

    @Override
    public final void onRefresh() {
        MyProductsFragment fragment = target;
        User user = DataManager.getInstance().getLoggedInUser();
        // A missing logged-in user sends a null id; the ProductsCallback with code 1 receives the
        // results for this fragment.
        ProductCache.getInstance().fetchAll(user != null ? user.getUserId() : null, new ProductsCallback(1, fragment));
    }
}
