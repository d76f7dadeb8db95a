/*
 * Serves as a click listener in two roles, picked by the constructor used. The reset constructor
 * fixes kind 0 and fills only the dialog views; the wizard constructor takes its kind and fills
 * only the wizard views, leaving the other set null. Kind 0 checks the code and new password and
 * the network, disables Confirm and enqueues the reset call with itself as callback, so onResponse
 * and onFailure enable the button again. Every other kind checks the wizard's current step, read
 * from the shared one-element step array, and then moves to the next step through the controller.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.api.dto.ApiDtos;

/**
 * Two click roles. Kind 0 (START), "Confirm" of the forgot-password dialog: sends the code and
 * the new password for the mobile kept in resetHolder[0] (auth/password-reset/confirm); on success
 * the dialog shows its done step. Kinds 3 and 4 (BROWSE), Next of the add-product wizard: the
 * current step is checked before moving on: step 0 needs a name; step 1 a category with its
 * required details; step 2 a price above zero and a valid MRP when on offer.
 */
public final class AddProductHandler implements View.OnClickListener, MessageSink<Void> {
    public final int kind;

    public final AuthActivity activity;
    public final EditText codeInput;
    public final EditText newPasswordInput;
    public final Button confirmButton;
    /**
     * One-element holder whose first slot is the mobile number the reset is confirmed for. It is
     * read at click time, so it must be filled before Confirm is pressed.
     */
    public final String[] resetHolder;
    public final View sentLayout;
    public final View doneLayout;
    public final Button cancelButton;

    public final BaseFragment fragment;
    /**
     * One-element array shared with the wizard, so an advance made here is seen by the controller
     * and by anything else holding the same array.
     */
    public final int[] step;
    public final EditText nameField;
    public final CategoryPicker categoryPicker;
    public final EditText priceField;
    public final ProductFormController form;
    public final View[] stepViews;
    public final WizardController controller;

    public AddProductHandler(AuthActivity activity, EditText codeInput, EditText newPasswordInput, Button confirmButton,
                             String[] resetHolder, View sentLayout, View doneLayout, Button cancelButton) {
        this.kind = 0;
        this.activity = activity;
        this.codeInput = codeInput;
        this.newPasswordInput = newPasswordInput;
        this.confirmButton = confirmButton;
        this.resetHolder = resetHolder;
        this.sentLayout = sentLayout;
        this.doneLayout = doneLayout;
        this.cancelButton = cancelButton;
        this.fragment = null;
        this.step = null;
        this.nameField = null;
        this.categoryPicker = null;
        this.priceField = null;
        this.form = null;
        this.stepViews = null;
        this.controller = null;
    }

    public AddProductHandler(BaseFragment fragment, int[] step, EditText nameField, CategoryPicker categoryPicker,
                             EditText priceField, ProductFormController form, View[] stepViews,
                             WizardController controller, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.step = step;
        this.nameField = nameField;
        this.categoryPicker = categoryPicker;
        this.priceField = priceField;
        this.form = form;
        this.stepViews = stepViews;
        this.controller = controller;
        this.activity = null;
        this.codeInput = null;
        this.newPasswordInput = null;
        this.confirmButton = null;
        this.resetHolder = null;
        this.sentLayout = null;
        this.doneLayout = null;
        this.cancelButton = null;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            confirmReset();
            return;
        }
        Context context = view.getContext();
        // Each case returns early when a check fails, so the step only advances when its checks
        // pass. Steps past 2 have no checks.
        switch (step[0]) {
            case 0:
                if (nameField.getText().toString().trim().isEmpty()) {
                    CharSequence hint = nameField.getHint();
                    // The field's hint names the field in the required message, or an empty string
                    // when the field has no hint.
                    nameField.setError(context.getString(R.string.catalog_err_required, hint != null ? hint : ""));
                    nameField.requestFocus();
                    return;
                }
                break;
            case 1: {
                String error = categoryPicker.validate();
                if (error != null) {
                    AppUtils.showToast(context, error, 0);
                    return;
                }
                break;
            }
            case 2:
                // The parsed price must be above zero; a price of 0 or a negative one stops the
                // move.
                if (ProductFormController.parseAmount(priceField) <= 0.0) {
                    CharSequence hint = priceField.getHint();
                    priceField.setError(context.getString(R.string.catalog_err_required, hint != null ? hint : ""));
                    priceField.requestFocus();
                    return;
                }
                // A non-null result from validateMrp blocks the move, and no further message is
                // shown here.
                if (form.validateMrp() != null) {
                    return;
                }
                break;
            default:
                break;
        }
        // The step advances only while it is below the last index. With 3 step views, step 2 stays
        // at 2 and the controller is not run.
        if (step[0] < stepViews.length - 1) {
            step[0]++;
            controller.run();
        }
    }

    public final void confirmReset() {
        String code = AuthActivity.textOf(codeInput).trim();
        String password = AuthActivity.textOf(newPasswordInput);
        if (code.isEmpty()) {
            codeInput.setError(activity.getString(R.string.verify_code_empty));
            codeInput.requestFocus();
            return;
        }
        // The password needs at least 6 characters, so "abc12" (5) is rejected. The code is
        // trimmed but the password is not.
        if (password.length() < 6) {
            newPasswordInput.setError(activity.getString(R.string.auth_err_password_short, 6));
            newPasswordInput.requestFocus();
            return;
        }
        if (!DialogHelper.checkNetwork(activity)) {
            return;
        }
        // The button stays disabled until onResponse or onFailure enables it again, so a second
        // tap can't send a second request meanwhile.
        confirmButton.setEnabled(false);
        EltatroRepository.getInstance().api
                .confirmPasswordReset(new ApiDtos.PasswordResetConfirmRequest(resetHolder[0], code, password))
                .enqueue(this);
    }

    @Override
    public void onResponse(ApiCall<Void> call, MessageListResult<Void> response) {
        confirmButton.setEnabled(true);
        if (response.isSuccessful()) {
            sentLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);
            return;
        }
        // An unsuccessful reply shows the server's extracted message on the code field, and the
        // dialog stays on its current step.
        codeInput.setError(EltatroRepository.extractErrorMessage(response));
    }

    @Override
    public void onFailure(ApiCall<Void> call, Throwable t) {
        confirmButton.setEnabled(true);
        codeInput.setError(activity.getString(R.string.msg_no_internet_connection));
    }
}
