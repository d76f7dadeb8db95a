/*
 * Re-requests a signup code for the user's mobile when tapped, then reports the outcome in a short
 * toast; the tapped view stays disabled while the request runs.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;

/** "Send code" of the verify dialog: asks for a new signup code for the same mobile. */
public final class ResendCodeClickListener implements View.OnClickListener, MessageSink<Void> {
    public final AuthActivity activity;
    public final View resendView;
    public final User user;
    public final int kind;

    public ResendCodeClickListener(AuthActivity activity, View resendView, User user, int kind) {
        this.activity = activity;
        this.resendView = resendView;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Disabled until a reply or failure arrives, so repeated taps cannot send several requests
        // at once.
        resendView.setEnabled(false);
        EltatroRepository.getInstance().api
                .sendSignupCode(new ApiDtos.PasswordResetRequest(user.getMobile()))
                .enqueue(this);
    }

    @Override
    public void onResponse(ApiCall<Void> call, MessageListResult<Void> response) {
        resendView.setEnabled(true);
        // Success shows the verify text with the normalized mobile; any other status shows the
        // server's error message.
        String message = response.isSuccessful()
                ? activity.getString(R.string.verify_number_message, PhoneFormatter.normalize(user.getMobile()))
                : EltatroRepository.extractErrorMessage(response);
        AppUtils.showToast(activity, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(ApiCall<Void> call, Throwable t) {
        resendView.setEnabled(true);
        // Any transport failure, whatever the throwable, is shown as the no-internet message.
        AppUtils.showToast(activity, activity.getString(R.string.msg_no_internet_connection), Toast.LENGTH_SHORT);
    }
}
