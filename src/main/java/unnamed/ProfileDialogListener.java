/*
 * Handles taps in two profile dialogs, with kind choosing which dialog. A tap is ignored once the
 * fragment is detached, because both branches need its context or launchers.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.eltatro.activities.AuthActivity;
import com.eltatro.utils.DataManager;

/**
 * Profile dialog choices: kind 0 the photo source (0 camera, 1 gallery), kind 1 the login-again
 * button (the session is closed and the sign-in screen opens).
 */
public final class ProfileDialogListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ProfileDialogListener(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!fragment.isAdded()) return;
        if (kind == 0) {
            if (which == 0) {
                ProfileActionListener.openCamera(fragment);
            } else {
                // Any choice other than 0 opens the gallery picker, filtered to images of any
                // type.
                fragment.profileLauncher.launch("image/*");
            }
            return;
        }
        dialog.dismiss();
        DataManager.getInstance().logout();
        Intent intent = new Intent(fragment.requireContext(), AuthActivity.class);
        // The session is cleared before the sign-in screen starts, and NEW_TASK with CLEAR_TASK
        // empties the existing task, so Back cannot return to the signed-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }
}
