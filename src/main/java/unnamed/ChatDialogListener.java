/*
 * The attachment chooser uses this class. The dialog is dismissed first, and then which, the index
 * of the tapped item, picks the launcher on the ChatActivity. The kind field plays no part in the
 * choice.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.eltatro.activities.ChatActivity;

/** The attachment chooser (kind 1): 0 take a photo, 1 pick photos, 2 pick documents. */
public final class ChatDialogListener implements DialogInterface.OnClickListener {
    public final ChatActivity activity;
    public final int kind;

    public ChatDialogListener(ChatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                // The camera needs its permission first; the permission answer starts it.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    ChatActivity.launchCamera(activity);
                } else {
                    // This launcher gets the permission name, so it asks for the camera
                    // permission.
                    activity.imagePickerLauncher.launch(Manifest.permission.CAMERA);
                }
                return;
            case 1:
                activity.galleryLauncher.launch("image/*");
                return;
            default:
                // Which 2, or any higher index, opens the document picker. It accepts PDFs, any
                // application type, text and images.
                activity.documentLauncher.launch(new String[]{"application/pdf", "application/*", "text/*", "image/*"});
        }
    }
}
