package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The verify button of the signup-code dialog: registers the account (auth/register) with the
 * typed code. On success the new session is stored and account setup opens, as after a login; a
 * refused code is shown on the code field.
 */
public final class ConfirmCodeClickListener implements View.OnClickListener, AuthCallback {
    public final AuthActivity activity;
    public final EditText codeInput;
    public final TextInputLayout codeLayout;
    public final View verifyButton;
    public final ProgressBar progress;
    public final User user;
    public final String password;
    public final AppDialog dialog;
    public final int kind;

    public ConfirmCodeClickListener(AuthActivity activity, EditText codeInput, TextInputLayout codeLayout,
                                    View verifyButton, ProgressBar progress, User user, String password,
                                    AppDialog dialog, int kind) {
        this.activity = activity;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.verifyButton = verifyButton;
        this.progress = progress;
        this.user = user;
        this.password = password;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The code is trimmed, so a code of only spaces counts as empty and nothing is sent.
        String code = AuthActivity.textOf(codeInput).trim();
        if (code.isEmpty()) {
            codeLayout.setError(activity.getString(R.string.verify_code_empty));
            return;
        }
        // Clears the error from an earlier attempt before the new request.
        codeLayout.setError(null);
        // The verify button stays disabled until a failure re-enables it, so a second tap can't
        // send a second registration.
        setBusy(true);
        ApiDtos.RegisterRequest request = new ApiDtos.RegisterRequest();
        request.name = user.getName();
        request.mobile = user.getMobile();
        request.email = user.getEmail();
        request.shopName = user.getShopName();
        request.address = user.getAddress();
        request.password = password;
        request.code = code;
        EltatroRepository repository = EltatroRepository.getInstance();
        // This listener is handed to the callback, so the answer arrives in onLoggedIn, onCodeSent
        // or onFailure below.
        repository.api.register(request).enqueue(new ApiCallback(repository, this, 2));
    }

    /**
     * The progress bar and the button always switch together: visible means disabled.
     */
    private void setBusy(boolean busy) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        verifyButton.setEnabled(!busy);
    }

    /** The account exists: the location picked on the form goes with it, then the session starts. */
    @Override
    public void onLoggedIn(User registered) {
        // Latitude and longitude both zero count as "no location"; only then are the form's
        // coordinates copied onto the registered user.
        if (registered.getLatitude() == 0.0 && registered.getLongitude() == 0.0) {
            registered.setLatitude(user.getLatitude());
            registered.setLongitude(user.getLongitude());
        }
        // The dialog closes before the session starts, so it doesn't stay over the next screen.
        dialog.dismiss();
        // The form user and password are passed on, as a login would pass them.
        new LoginCallback(activity, user, password, 10).onLoggedIn(registered);
    }

    /** A new code was sent: the old entry no longer counts. */
    @Override
    public void onCodeSent() {
        codeInput.setText("");
        codeLayout.setError(null);
    }

    @Override
    public void onFailure(String message) {
        // The button is re-enabled so the code can be corrected and sent again.
        setBusy(false);
        codeLayout.setError(message);
    }
}
