/*
 * Drives the change-password dialog from tap to result. onClick checks the input and enqueues the
 * request with this object as its callback, setBusy locks the dialog, and onResponse and onFailure
 * hand off to a newly built PasswordDialogController. The flags array is shared with the watcher
 * and the controller, so flags[0] is the single busy flag they all read. On success the new tokens
 * go into the repository fields and through onTokensRefreshed, and the logged-in user is updated
 * when the response carries one.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

/**
 * Save of the change-password dialog: sends the current and new password; the new session tokens
 * the server answers with are stored (in the repository and for the next start), then the
 * dialog's PasswordDialogController closes it. While the request runs, flags[0] keeps the save
 * button off and the dialog can't be closed.
 */
public final class ChangePasswordClickListener implements View.OnClickListener, MessageSink<ApiDtos.AuthResponseDto> {
    public final ProfileFragment fragment;
    public final EditText currentInput;
    public final EditText newInput;
    public final TextInputLayout currentLayout;
    public final TextInputLayout newLayout;
    public final boolean[] flags;
    public final MaterialButton saveButton;
    public final Button cancelButton;
    public final View closeButton;
    public final AlertDialog dialog;
    public final View dialogView;
    public final PasswordWatcher watcher;

    public ChangePasswordClickListener(ProfileFragment fragment, EditText currentInput, EditText newInput,
            TextInputLayout currentLayout, TextInputLayout newLayout, boolean[] flags, MaterialButton saveButton,
            Button cancelButton, View closeButton, AlertDialog dialog, View dialogView, PasswordWatcher watcher) {
        this.fragment = fragment;
        this.currentInput = currentInput;
        this.newInput = newInput;
        this.currentLayout = currentLayout;
        this.newLayout = newLayout;
        this.flags = flags;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.dialog = dialog;
        this.dialogView = dialogView;
        this.watcher = watcher;
    }

    @Override
    public void onClick(View view) {
        // A null Editable is read as empty text.
        String current = currentInput.getText() == null ? "" : currentInput.getText().toString();
        String next = newInput.getText() == null ? "" : newInput.getText().toString();
        // Only an empty current password stops the request, and its error is shown on
        // currentLayout.
        if (current.isEmpty()) {
            currentLayout.setError(fragment.getString(R.string.msg_enter_password));
            return;
        }
        // Set busy before enqueueing, so the dialog is locked before any callback can arrive.
        setBusy(true);
        EltatroRepository.getInstance().api.changePassword(new ApiDtos.ChangePasswordRequest(current, next)).enqueue(this);
    }

    public final void setBusy(boolean busy) {
        flags[0] = busy;
        // The watcher runs after flags[0] is written, so it sees the new value.
        watcher.run();
        cancelButton.setEnabled(!busy);
        closeButton.setEnabled(!busy);
        // Together with the disabled cancel and close buttons, this stops the dialog from being
        // closed while the request runs.
        dialog.setCancelable(!busy);
    }

    @Override
    public void onResponse(ApiCall<ApiDtos.AuthResponseDto> call, MessageListResult<ApiDtos.AuthResponseDto> response) {
        if (!response.isSuccessful()) {
            // The server's error text, from extractErrorMessage, is passed to the controller.
            controller().onError(EltatroRepository.extractErrorMessage(response));
            return;
        }
        ApiDtos.AuthResponseDto auth = response.body;
        // A body with no access token stores nothing, but it still ends in onSuccess.
        if (auth != null && auth.accessToken != null) {
            EltatroRepository repository = EltatroRepository.getInstance();
            repository.accessToken = auth.accessToken;
            // The refresh token is replaced only when the server sends one; otherwise the old one
            // is kept.
            if (auth.refreshToken != null) repository.refreshToken = auth.refreshToken;
            DataManager dataManager = DataManager.getInstance();
            // Passes on the stored tokens as they are after the update above.
            new ResultLauncherFactory(9, dataManager).onTokensRefreshed(repository.accessToken, repository.refreshToken);
            if (auth.user != null) {
                User user = EltatroRepository.toUser(repository, auth.user, dataManager.getLoggedInUser());
                dataManager.updateLoggedInUser(user);
            }
        }
        // Cleared before onSuccess, so the controller sees that the dialog is no longer busy.
        flags[0] = false;
        controller().onSuccess();
    }

    @Override
    public void onFailure(ApiCall<ApiDtos.AuthResponseDto> call, Throwable t) {
        // A transport failure carries no server message, so null is passed.
        controller().onError(null);
    }

    /** The dialog's result handler: closes it (then asks to sign in again) or restores it. */
    public final PasswordDialogController controller() {
        // A new controller is built on each call and wired to this dialog's views and the shared
        // flags; it keeps no state between calls.
        PasswordDialogController controller = new PasswordDialogController();
        controller.rootView = dialogView;
        controller.progressFlag = flags;
        controller.submitButton = saveButton;
        controller.cancelButton = cancelButton;
        controller.negativeButton = closeButton;
        controller.dismissAction = watcher;
        controller.errorLayout = currentLayout;
        controller.passwordField = currentInput;
        controller.session = fragment;
        controller.dialog = dialog;
        return controller;
    }
}
