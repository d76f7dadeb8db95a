/*
 * Handles the forgot-password dialog's send button and the answer to the reset-code request it
 * sends. A click validates the typed mobile, clears old errors, and checks the network. It then
 * disables the button and enqueues the request with this object as the callback. On success the
 * mobile is stored in resetHolder[0] and the dialog swaps to the code step. A 404 shows the
 * not-registered row, and any other error goes under the mobile field. The button is enabled again
 * in both callbacks.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.api.dto.ApiDtos;
import com.google.android.material.textfield.TextInputLayout;

/**
 * "Send code" of the forgot-password dialog: asks for a reset code (auth/password-reset/request).
 * Once sent, the dialog moves to the code step and the mobile is kept in resetHolder[0] for the
 * confirm step; an unknown number shows the not-registered row.
 */
public final class SendResetCodeClickListener implements View.OnClickListener, MessageSink<Void> {
    public final AuthActivity activity;
    public final EditText mobileInput;
    public final Button sendButton;
    public final View notRegisteredLayout;
    public final TextInputLayout mobileLayout;
    public final String[] resetHolder;
    public final TextView sentMessageText;
    public final View requestLayout;
    public final View sentLayout;
    public final EditText codeInput;
    public final TextView notRegisteredText;
    private String mobile;

    public SendResetCodeClickListener(AuthActivity activity, EditText mobileInput, Button sendButton,
                                      View notRegisteredLayout, TextInputLayout mobileLayout,
                                      String[] resetHolder, TextView sentMessageText, View requestLayout,
                                      View sentLayout, EditText codeInput, TextView notRegisteredText) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.sendButton = sendButton;
        this.notRegisteredLayout = notRegisteredLayout;
        this.mobileLayout = mobileLayout;
        this.resetHolder = resetHolder;
        this.sentMessageText = sentMessageText;
        this.requestLayout = requestLayout;
        this.sentLayout = sentLayout;
        this.codeInput = codeInput;
        this.notRegisteredText = notRegisteredText;
    }

    @Override
    public void onClick(View view) {
        String typed = Validators.normalizeMobile(AuthActivity.textOf(mobileInput));
        if (Validators.isBlank(typed)) {
            mobileLayout.setError(activity.getString(R.string.auth_err_mobile_empty));
            return;
        }
        // After normalizing, the mobile must be exactly ten digits: 9876543210 passes, while
        // 987654321 (nine digits) or any letter shows the invalid error.
        if (!typed.matches("[0-9]{10}")) {
            mobileLayout.setError(activity.getString(R.string.auth_err_mobile_invalid));
            return;
        }
        // Errors from an earlier attempt are cleared before the network check, so a stale error or
        // not-registered row does not stay up.
        mobileLayout.setError(null);
        notRegisteredLayout.setVisibility(View.GONE);
        // When checkNetwork returns false nothing is sent, and the button has not been touched
        // yet, so it stays enabled.
        if (!DialogHelper.checkNetwork(activity)) {
            return;
        }
        // The number is kept in a field so onResponse can store it in resetHolder; the request
        // itself carries typed.
        mobile = typed;
        // The button stays disabled while the request is in flight, so it cannot send a second
        // request; onResponse and onFailure both enable it again.
        sendButton.setEnabled(false);
        sendButton.setText(R.string.auth_btn_sending_code);
        EltatroRepository.getInstance().api
                .requestPasswordReset(new ApiDtos.PasswordResetRequest(typed))
                .enqueue(this);
    }

    @Override
    public void onResponse(ApiCall<Void> call, MessageListResult<Void> response) {
        sendButton.setEnabled(true);
        sendButton.setText(R.string.auth_btn_send_code);
        if (response.isSuccessful()) {
            // resetHolder[0] is set only here, so the confirm step only sees a number the server
            // accepted a reset request for.
            resetHolder[0] = mobile;
            sentMessageText.setText(activity.getString(R.string.verify_number_message, PhoneFormatter.format(mobile)));
            requestLayout.setVisibility(View.GONE);
            sentLayout.setVisibility(View.VISIBLE);
            codeInput.requestFocus();
            return;
        }
        String message = EltatroRepository.extractErrorMessage(response);
        // A 404 is shown in the not-registered row; any other error status shows the server's
        // message under the mobile field.
        if (response.code() == 404) {
            notRegisteredText.setText(message);
            notRegisteredLayout.setVisibility(View.VISIBLE);
        } else {
            mobileLayout.setError(message);
        }
    }

    @Override
    public void onFailure(ApiCall<Void> call, Throwable t) {
        sendButton.setEnabled(true);
        sendButton.setText(R.string.auth_btn_send_code);
        // A transport failure is reported as no internet connection on the mobile field.
        mobileLayout.setError(activity.getString(R.string.msg_no_internet_connection));
    }
}
