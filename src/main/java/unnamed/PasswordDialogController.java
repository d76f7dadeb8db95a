/*
 * The same ten Object fields back two separate roles, and each role casts them to different types.
 * The seven-argument constructor stores the dialog owner, the config and the binder, builds one
 * handler per int flag, and registers an ObserverCallback with the DialogContext. As
 * ProfileCallback, onSuccess and onError cast fields to the fragment, the dialog, the buttons and
 * the input views, and update them. build and putAutoMetadata read fields as event properties,
 * starting from the no-argument constructor. A stored value must match the cast used by whichever
 * method reads it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;

import java.util.Map;

public final class PasswordDialogController implements ProfileCallback {
    public Object rootView;
    public Object progressFlag;
    public Object submitButton;
    public Object cancelButton;
    public Object negativeButton;
    public Object dismissAction;
    public Object errorLayout;
    public Object passwordField;
    public Object session;
    public Object dialog;

    /**
     * rootView is cast to DialogContext, so it must be both a DialogOwner and a DialogContext. The
     * result of binding its liveData is kept in negativeButton. Each int flag goes to its own
     * handler, paired with this controller.
     */
    public PasswordDialogController(DialogOwner rootView,
            DialogConfig progressFlag,
            LiveDataBinder submitButton,
            int isLinkPass,
            int isPassActive,
            int isLoginSuccess,
            int isLoginFail) {
        this.rootView = rootView;
        this.progressFlag = progressFlag;
        this.submitButton = submitButton;
        this.cancelButton = new Observers();
        this.negativeButton = submitButton.bind(((DialogContext) rootView).liveData, new DialogObserver(1, this));
        this.dismissAction = new LinkPassHandler(this, isLinkPass);
        this.errorLayout = new PassActiveHandler(this, isPassActive);
        this.passwordField = new LoginSuccessHandler(this, isLoginSuccess);
        this.session = new LoginFailHandler(this, isLoginFail);
        this.dialog = new ObserverCallback(this);
        DialogContext renderer = (DialogContext) rootView;
        renderer.getClass();
        // The registered ObserverCallback holds a reference to this controller for as long as it
        // stays in the listeners list.
        renderer.listeners.add((ObserverCallback) this.dialog);
    }

    @Override
    public void onSuccess() {
        ProfileFragment fragment = (ProfileFragment) this.session;
        // If the fragment is no longer added, the method returns without touching any view or the
        // dialog.
        if (!fragment.isAdded()) return;

        View root = (View) this.rootView;
        if (root != null) {
            // CONFIRM needs API level 30, so older versions fall back to VIRTUAL_KEY.
            int feedbackType = Build.VERSION.SDK_INT >= 30 ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.VIRTUAL_KEY;
            root.performHapticFeedback(feedbackType);
        }
        ((AlertDialog) this.dialog).dismiss();
        // The dialog is dismissed before the login-again prompt is shown.
        ProfileFragment.showLoginAgainDialog(fragment, R.string.msg_login_again_password);
    }

    @Override
    public void onError(String message) {
        ProfileFragment fragment = (ProfileFragment) this.session;
        if (!fragment.isAdded()) return;

        ((boolean[]) this.progressFlag)[0] = false;
        ((MaterialButton) this.submitButton).setText(R.string.cp_update);
        ((Button) this.cancelButton).setEnabled(true);
        ((View) this.negativeButton).setEnabled(true);

        Dialog dialogInstance = (AlertDialog) this.dialog;
        dialogInstance.setCancelable(true);
        dialogInstance.setCanceledOnTouchOutside(true);

        ((Runnable) this.dismissAction).run();
        View root = (View) this.rootView;
        StateBase.hideKeyboard(root);

        String displayMsg;
        // A null or empty message falls back to the generic failure text. Any other message is
        // shown as is.
        if (message == null || message.isEmpty()) {
            displayMsg = fragment.getString(R.string.msg_password_change_failed_generic);
        } else {
            displayMsg = message;
        }
        ((TextInputLayout) this.errorLayout).setError(displayMsg);
        ((EditText) this.passwordField).requestFocus();
    }

    /**
     * Collects the name of each required property that is null, and throws if any are missing. For
     * example, if rootView and errorLayout are null, the message is "Missing required properties:
     * transportName autoMetadata". progressFlag, submitButton, dialog, passwordField and session
     * are not checked and may be passed on as null.
     */
    public final EventEntry build() {
        String missing = "";
        if (((String) this.rootView) == null) {
            missing = missing + " transportName";
        }
        if (((EncodedPayload) this.cancelButton) == null) {
            missing = missing + " encodedPayload";
        }
        if (((Long) this.negativeButton) == null) {
            missing = StringUtils.append(missing, " eventMillis");
        }
        if (((Long) this.dismissAction) == null) {
            missing = StringUtils.append(missing, " uptimeMillis");
        }
        if (((Map) this.errorLayout) == null) {
            missing = StringUtils.append(missing, " autoMetadata");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new EventEntry((String) this.rootView, (Integer) this.progressFlag, (EncodedPayload) this.cancelButton, (Long) this.negativeButton, (Long) this.dismissAction, (Map) this.errorLayout, (Integer) this.submitButton, (String) this.dialog, (byte[]) this.passwordField, (byte[]) this.session);
    }

    /**
     * The metadata map must be set first, and entries are added to it in place. Putting a key
     * again replaces its earlier value.
     */
    public final void putAutoMetadata(String key, String value) {
        Map metadata = (Map) this.errorLayout;
        if (metadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        metadata.put(key, value);
    }

    public PasswordDialogController() {}
}
