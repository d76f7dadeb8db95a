/*
 * Routes several ChatActivity activity-result callbacks through one class, picking the handling by
 * the kind fixed at construction. Each result arrives as an Object and is cast to a Boolean or a
 * List, depending on the kind. Attachment picks are copied and handed, together with the
 * application context, to a ChatAttachmentLoader running on a new thread.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PermissionCallback implements ActivityResultCallback<Object> {
    public final int kind;
    public final ChatActivity activity;

    public PermissionCallback(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        ChatActivity activity = this.activity;
        // Kind selects the callback: 0 is the camera permission result, 1 is the capture result,
        // 2 and 3 are image and document picks using uploader mode 0 or 1; 4 is the emoji panel.
        switch (kind) {
            case 0: {
                Boolean granted = (Boolean) o;
                int defaultFlags = ChatActivity.DEFAULT_FLAGS;
                activity.getClass();
                String deniedMessage = activity.getString(R.string.denied_camera);
                ChatRetryAction retryAction = new ChatRetryAction(activity, 1);
                // The camera grant result goes to AgeOptions.Companion.runIfAllowed, along with
                // the denial text and a ChatRetryAction of kind 1.
                AgeOptions.Companion.runIfAllowed(activity, "android.permission.CAMERA", granted, deniedMessage, retryAction);
                return;
            }
            case 1: {
                Boolean captured = (Boolean) o;
                int defaultFlags2 = ChatActivity.DEFAULT_FLAGS;
                activity.getClass();
                // A null result is treated the same as a failed capture.
                if (captured != null ? captured.booleanValue() : false) {
                    File cameraFile = activity.pendingCameraFile;
                    if (cameraFile != null) {
                        // On success, the pending camera file is handed to a FileDeleter of kind
                        // 14 on a new thread. If no file is pending, nothing happens.
                        new Thread(new FileDeleter(activity, 14, cameraFile)).start();
                        return;
                    }
                    return;
                }
                File pendingFile = activity.pendingCameraFile;
                if (pendingFile != null) {
                    // On failure, the pending file is deleted directly on the calling thread.
                    pendingFile.delete();
                    return;
                }
                return;
            }
            case 2: {
                List selected = (List) o;
                int defaultFlags3 = ChatActivity.DEFAULT_FLAGS;
                activity.getClass();
                // A null or empty pick is ignored and starts no thread.
                if (selected == null || selected.isEmpty()) {
                    return;
                }
                // The selection is copied into a new ArrayList before it is passed to the worker
                // thread.
                ArrayList uris = new ArrayList(selected);
                Context context = activity.getApplicationContext();
                new Thread(new ChatAttachmentLoader(activity, uris, context, 0)).start();
                return;
            }
            case 4:
                // The emoji panel's holder of the activity: it gets no activity result.
                return;
            // Kind 3 lands here, as does any kind other than 0, 1, 2 and 4.
            default: {
                List selected2 = (List) o;
                int defaultFlags4 = ChatActivity.DEFAULT_FLAGS;
                activity.getClass();
                if (selected2 == null || selected2.isEmpty()) {
                    return;
                }
                ArrayList uris2 = new ArrayList(selected2);
                Context context2 = activity.getApplicationContext();
                new Thread(new ChatAttachmentLoader(activity, uris2, context2, 1)).start();
                return;
            }
        }
    }
}
