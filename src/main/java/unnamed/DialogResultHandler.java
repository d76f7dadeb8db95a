/*
 * Reports back to the profile screen's password dialog after its request finishes. It keeps the
 * fragment, the dialog, both buttons and the password field so that each callback can reach the
 * views it changes.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;

/**
 * Outcome of deleting the account: on success the session is closed and the sign-in screen
 * opens on a fresh task; on an error the dialog is usable again and shows the server's message.
 */
public final class DialogResultHandler extends ProductsCallback {
    public final ProfileFragment fragment;
    public final AppDialog dialog;
    public final Button confirmButton;
    public final Button cancelButton;
    public final TextInputLayout passwordLayout;

    public DialogResultHandler(ProfileFragment fragment, AppDialog dialog, Button confirmButton, Button cancelButton,
            TextInputLayout passwordLayout, int kind) {
        // The kind and the fragment go to ProductsCallback. The dialog's views are kept here only
        // for onLoaded and onError.
        super(kind, fragment);
        this.fragment = fragment;
        this.dialog = dialog;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void onLoaded(ArrayList items, long total, boolean hasMore) {
        // The dialog is closed and the session ended before the isAdded check, so both happen even
        // when the fragment has left its activity. Only the toast and the new screen need a
        // context.
        dialog.dismiss();
        DataManager.getInstance().logout();
        if (!fragment.isAdded()) return;
        Toast.makeText(fragment.requireContext(), R.string.msg_logged_out, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(fragment.requireContext(), AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }

    @Override
    public void onError(String message) {
        // A failed request leaves the dialog open, so it is made cancellable and its buttons
        // usable for another try.
        dialog.setCancelable(true);
        confirmButton.setEnabled(true);
        cancelButton.setEnabled(true);
        confirmButton.setText(R.string.action_delete);
        // TextUtils.isEmpty is true for both null and "", so either shows the no-connection text
        // under the password field instead of a blank error.
        passwordLayout.setError(TextUtils.isEmpty(message) ? fragment.getString(R.string.msg_no_internet_connection) : message);
    }
}
