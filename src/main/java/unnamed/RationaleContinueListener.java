package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

/** "Continue" of a permission rationale: the permission is marked as asked and requested. */
public final class RationaleContinueListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String permission;
    public final ActivityResultLauncher<String> launcher;

    public RationaleContinueListener(Activity activity, String permission, ActivityResultLauncher<String> launcher) {
        this.activity = activity;
        this.permission = permission;
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marked before the request so the record exists whatever the request's outcome.
        AgeOptions.Companion.markPermissionAsked(activity, permission);
        // The launcher's callback handles grant or denial.
        launcher.launch(permission);
    }
}
