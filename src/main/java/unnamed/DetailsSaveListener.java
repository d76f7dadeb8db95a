/*
 * onClick validates the inputs, sets an error on each failing field's layout, then disables the
 * button and passes the edited user to updateProfile with this object as the callback. onSuccess
 * and onError are those callbacks. The fields newMobile and changingMobile carry state between
 * them: whether a mobile change must follow, and whether an error belongs to that second request.
 * An error re-enables the button; success closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

/**
 * Save of the edit-details dialog: the fields are checked, the details (name, shop, email,
 * address, location) are saved through updateMe, and a changed mobile number goes through
 * change-mobile with the current password, after which the user signs in again.
 */
public final class DetailsSaveListener implements View.OnClickListener, ProfileCallback {
    public final ProfileFragment fragment;
    public final EditText nameInput;
    public final EditText shopInput;
    public final EditText emailInput;
    public final EditText mobileInput;
    public final EditText addressInput;
    public final EditText passwordInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout mobileLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout addressLayout;
    public final User user;
    public final TextInputLayout passwordLayout;
    public final Button saveButton;
    public final AlertDialog dialog;
    /**
     * Holds the ten-digit number to send after the profile save, or null when the mobile number is
     * unchanged. It is set in onClick and read in onSuccess.
     */
    public String newMobile;
    /**
     * True only while the change-mobile request runs, so that onError puts a server message on the
     * password field instead of showing a toast.
     */
    public boolean changingMobile;

    public DetailsSaveListener(ProfileFragment fragment, EditText nameInput, EditText shopInput, EditText emailInput,
            EditText mobileInput, EditText addressInput, EditText passwordInput, TextInputLayout nameLayout,
            TextInputLayout mobileLayout, TextInputLayout emailLayout, TextInputLayout addressLayout, User user,
            TextInputLayout passwordLayout, Button saveButton, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.shopInput = shopInput;
        this.emailInput = emailInput;
        this.mobileInput = mobileInput;
        this.addressInput = addressInput;
        this.passwordInput = passwordInput;
        this.nameLayout = nameLayout;
        this.mobileLayout = mobileLayout;
        this.emailLayout = emailLayout;
        this.addressLayout = addressLayout;
        this.user = user;
        this.passwordLayout = passwordLayout;
        this.saveButton = saveButton;
        this.dialog = dialog;
    }

    /**
     * Returns the trimmed text, or empty when the EditText has no text, so the checks below
     * compare against an empty string and never null.
     */
    public static String text(EditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** The last ten digits of a mobile number, so "+91 98765 43210" and "9876543210" match. */
    public static String mobileDigits(String mobile) {
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        // Numbers of ten digits or fewer are returned whole. For example, "98765" stays "98765"
        // and then fails the length check in onClick.
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    @Override
    public void onClick(View view) {
        String name = text(nameInput);
        String email = text(emailInput);
        String mobile = mobileDigits(text(mobileInput));
        boolean valid = true;
        if (name.isEmpty()) {
            nameLayout.setError(fragment.getString(R.string.auth_err_name));
            valid = false;
        }
        // Email is optional, so only a non-empty address must match the platform's email pattern.
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(fragment.getString(R.string.auth_err_email));
            valid = false;
        }
        boolean mobileChanged = !mobile.equals(mobileDigits(user.getMobile()));
        // Only a changed number is length-checked and requires the password; leaving the number as
        // it was skips both checks.
        if (mobileChanged && mobile.length() != 10) {
            mobileLayout.setError(fragment.getString(R.string.auth_err_mobile_invalid));
            valid = false;
        }
        if (mobileChanged && text(passwordInput).isEmpty()) {
            // The password layout is made visible here so that its error can be seen.
            passwordLayout.setVisibility(View.VISIBLE);
            passwordLayout.setError(fragment.getString(R.string.msg_enter_password));
            valid = false;
        }
        // Every check runs before this return, so all failing fields show their errors at once.
        if (!valid) return;
        newMobile = mobileChanged ? mobile : null;
        // Cleared so that an error from updateProfile is shown as a toast and not on the password
        // field.
        changingMobile = false;
        // Disabled to block a second save while requests run; only onError turns it back on.
        saveButton.setEnabled(false);

        // The edits go onto the stored logged-in user when there is one, otherwise onto the user
        // the dialog was opened with. Either object is changed in place before it is sent.
        User updates = DataManager.getInstance().getLoggedInUser();
        if (updates == null) updates = user;
        updates.setName(name);
        updates.setShopName(text(shopInput));
        updates.setEmail(email);
        updates.setAddress(text(addressInput));
        EltatroRepository.getInstance().updateProfile(updates, this);
    }

    /**
     * The server took the details (its copy is now the device's user) and the picked place is
     * kept with them; a changed mobile number is sent next.
     */
    @Override
    public void onSuccess() {
        User saved = DataManager.getInstance().getLoggedInUser();
        // Coordinates are copied only when the fragment has a location helper. The user is then
        // written back through updateLoggedInUser.
        if (fragment.locationHelper != null && saved != null) {
            saved.setLatitude(fragment.locationHelper.latitude);
            saved.setLongitude(fragment.locationHelper.longitude);
            DataManager.getInstance().updateLoggedInUser(saved);
        }
        // With no mobile change, finish closes the dialog and refreshes the screen.
        if (newMobile == null) {
            finish();
            return;
        }
        // Set before the request so that a server error from it is routed to the password field in
        // onError.
        changingMobile = true;
        EltatroRepository repository = EltatroRepository.getInstance();
        repository.api.changeMobile(new ApiDtos.ChangeMobileRequest(text(passwordInput), newMobile))
                .enqueue(new MessageSink<Void>() {
                    @Override
                    public void onResponse(ApiCall<Void> call, MessageListResult<Void> response) {
                        if (response.isSuccessful()) {
                            dialog.dismiss();
                            ProfileFragment.showLoginAgainDialog(fragment, R.string.msg_login_again_mobile);
                        } else {
                            // The server's error text is passed on so it appears under the
                            // password field.
                            onError(EltatroRepository.extractErrorMessage(response));
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<Void> call, Throwable t) {
                        // A network failure passes null, which onError shows as the no-connection
                        // toast even while the mobile is being changed.
                        onError(null);
                    }
                });
    }

    @Override
    public void onError(String message) {
        // Re-enabled before the isAdded check, so this happens even when the fragment is detached.
        saveButton.setEnabled(true);
        if (!fragment.isAdded()) return;
        // Only a non-null message while changing the mobile goes to the password field. The flag
        // is cleared so that a later error is toasted.
        if (changingMobile && message != null) {
            changingMobile = false;
            passwordLayout.setError(message);
            return;
        }
        // A null or empty message falls back to the no-connection text.
        Toast.makeText(fragment.requireContext(), TextUtils.isEmpty(message)
                ? fragment.getString(R.string.msg_no_internet_connection) : message, Toast.LENGTH_LONG).show();
    }

    public final void finish() {
        // The dialog is dismissed only if it is still showing. The toast and refresh are skipped
        // once the fragment is detached.
        if (dialog.isShowing()) dialog.dismiss();
        if (!fragment.isAdded()) return;
        Toast.makeText(fragment.requireContext(), R.string.msg_product_updated, Toast.LENGTH_SHORT).show();
        fragment.refreshAll();
    }
}
