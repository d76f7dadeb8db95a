/*
 * Sends a tap in one of the My Products choice dialogs to the matching launcher of the fragment.
 * Taps that arrive after the fragment is no longer added are dropped.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Choices of My Products dialogs: kind 0 the photo source (0 camera, 1 gallery), kind 1 the video
 * source (0 camera, 1 gallery), kind 2 "add contact" (phone contacts are imported).
 */
public final class SourceChooserHandler implements DialogInterface.OnClickListener {
    public final MyProductsFragment fragment;
    public final int kind;

    public SourceChooserHandler(MyProductsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The launchers are fields of the fragment, so a tap that arrives after it detaches is
        // ignored.
        if (!fragment.isAdded()) return;
        switch (kind) {
            case 0:
                if (which == 0) {
                    // which is the tapped item's index. At 0 the camera permission name is passed,
                    // and any other index passes a MIME type.
                    fragment.cameraVideoLauncher.launch(Manifest.permission.CAMERA);
                } else {
                    fragment.permissionLauncher.launch("image/*");
                }
                return;
            case 1:
                if (which == 0) {
                    fragment.videoPickLauncher.launch(Manifest.permission.CAMERA);
                } else {
                    fragment.locationPermissionLauncher.launch("video/*");
                }
                return;
            default:
                // Kind 2 ignores which and launches with no input.
                fragment.mediaPickHelper.launch(null);
                return;
        }
    }
}
