/*
 * Handles the taps on the AuthActivity's controls, with the constructor's actionId choosing the
 * branch that onClick runs. The branches open the privacy policy, close the screen, enter guest
 * browsing, log in, switch between the login and register tabs, validate and submit registration,
 * or open a forgot-password dialog; any other id shows a language picker. The register branch
 * reads the activity's registration fields and records each failure in a fixed field order. It
 * shows those failures on the matching layouts. Only when there are none and the network check
 * passes does it request a signup code, and that request's callback carries on with the new user.
 * The listener keeps only the id and the activity; every other piece of state is read from the
 * activity or from the DataManager and repository singletons.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.LinkedHashMap;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the onClick branch: values 0 through 7 each have a case, and any other value falls to
     * the language dialog.
     */
    public final int actionId;
    public final AuthActivity activity;

    public ActionClickListener2(AuthActivity authActivity, int actionId) {
        this.actionId = actionId;
        this.activity = authActivity;
    }

    @Override
    public final void onClick(View view) {
        User user;
        int action = AuthActivity.INITIAL_STATE;
        AuthActivity authActivity = this.activity;
        switch (this.actionId) {
            case 0:
                try {
                    // Any exception from resolving the string or starting the VIEW intent, such as
                    // no app being able to handle the link, is swallowed, so the tap then does
                    // nothing.
                    authActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(authActivity.getString(R.string.privacy_policy_url))));
                    break;
                } catch (Exception unused) {
                    break;
                }
            case 1:
                authActivity.finish();
                break;
            case 2:
                DataManager dataManager = DataManager.getInstance();
                // The flag is written before notifyListeners, and apply() updates the in-memory
                // preferences at once, so listeners told of the change already read guest_browsing
                // as true.
                dataManager.prefs.edit().putBoolean("guest_browsing", true).apply();
                dataManager.notifyListeners();
                // The guest's data is fetched now, as a new sign-in's is (LoginCallback).
                dataManager.refreshData();
                // MainActivity opens with the from_splash extra, and the auth screen is finished
                // so it is not left beneath it.
                authActivity.startActivity(new Intent(authActivity, (Class<?>) MainActivity.class).putExtra("from_splash", true).addFlags(268468224));
                authActivity.finish();
                break;
            case 3:
                authActivity.attemptLogin();
                break;
            case 4:
                AuthActivity ownerActivity = this.activity;
                // The view is inflated without a parent because it only becomes the dialog's
                // custom content below.
                View dialogView = ownerActivity.getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
                // The dialog has three stages held in one view: the request, sent and done
                // layouts, which the send and confirm listeners receive along with the fields of
                // their step.
                View requestLayout = dialogView.findViewById(R.id.layoutForgotRequest);
                View sentLayout = dialogView.findViewById(R.id.layoutForgotSent);
                View doneLayout = dialogView.findViewById(R.id.layoutForgotDone);
                EditText mobileInput = (EditText) dialogView.findViewById(R.id.etForgotMobile);
                FieldValidator.setupMobileField(mobileInput, (TextInputLayout) dialogView.findViewById(R.id.tilForgotMobile));
                EditText codeInput = (EditText) dialogView.findViewById(R.id.etResetCode);
                EditText newPasswordInput = (EditText) dialogView.findViewById(R.id.etResetNewPassword);
                Button sendButton = (Button) dialogView.findViewById(R.id.btnSendResetLink);
                Button confirmButton = (Button) dialogView.findViewById(R.id.btnConfirmReset);
                Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancelForgot);
                Button doneButton = (Button) dialogView.findViewById(R.id.btnForgotDone);
                TextInputLayout mobileLayout = (TextInputLayout) dialogView.findViewById(R.id.tilForgotMobile);
                View notRegisteredLayout = dialogView.findViewById(R.id.layoutForgotNotRegistered);
                TextView notRegisteredText = (TextView) dialogView.findViewById(R.id.tvForgotNotRegistered);
                TextView sentMessageText = (TextView) dialogView.findViewById(R.id.tvForgotSentMessage);
                // shared between the send and confirm steps of the reset flow
                final String[] resetHolder = new String[1];
                // Each change to the mobile text runs a FileDeleter in mode 9 with the
                // not-registered notice and the mobile layout.
                mobileInput.addTextChangedListener(new TextWatcherAdapter(new FileDeleter(notRegisteredLayout, 9, mobileLayout), 1));
                // The login form's mobile, once normalized, prefills the dialog only when it is
                // exactly ten digits: an entry normalizing to 9876543210 is copied, and a
                // nine-digit one leaves the field empty.
                String savedMobile = Validators.normalizeMobile(AuthActivity.textOf(ownerActivity.mobileField));
                if (Validators.normalizeMobile(savedMobile).matches("[0-9]{10}")) {
                    mobileInput.setText(savedMobile);
                }
                DialogBuilder dialogBuilder4 = new DialogBuilder(ownerActivity).setCustomView(dialogView);
                // With cancelable cleared, closing is left to the buttons wired below, cancel and
                // done getting DismissClickListener2 in modes 0 and 1.
                dialogBuilder4.params.cancelable = false;
                AppDialog dialog = dialogBuilder4.create();
                sendButton.setOnClickListener(new SendResetCodeClickListener(ownerActivity, mobileInput, sendButton, notRegisteredLayout, mobileLayout, resetHolder, sentMessageText, requestLayout, sentLayout, codeInput, notRegisteredText));
                confirmButton.setOnClickListener(new AddProductHandler(ownerActivity, codeInput, newPasswordInput, confirmButton, resetHolder, sentLayout, doneLayout, cancelButton));
                cancelButton.setOnClickListener(new DismissClickListener2(dialog, 0));
                doneButton.setOnClickListener(new DismissClickListener2(dialog, 1));
                dialogView.findViewById(R.id.btnForgotCreateAccount).setOnClickListener(new ItemClickAction(ownerActivity, mobileInput, dialog, 0));
                // Styling is applied to the created dialog before it is shown.
                DialogHelper.applyStyle(dialog);
                dialog.show();
                // Returning here has the same effect as break, since no code follows the switch.
                return;
            case 5:
                authActivity.modeToggle.check(R.id.btnTabRegister);
                break;
            case 6:
                authActivity.modeToggle.check(R.id.btnTabLogin);
                break;
            case 7:
                String name = AuthActivity.textOf(authActivity.regNameField);
                String shopName = AuthActivity.textOf(authActivity.regShopField);
                String location = AuthActivity.textOf(authActivity.regLocationField);
                // The mobile is normalized once, and this same value is both validated and sent.
                String mobile = Validators.normalizeMobile(AuthActivity.textOf(authActivity.regMobileField));
                String email = AuthActivity.textOf(authActivity.regEmailField);
                // The password is taken untrimmed through editTextValue, or as "" when the field
                // has no text.
                String password = authActivity.regPasswordField.getText() != null ? StringUtils.editTextValue(authActivity.regPasswordField) : "";
                // The message from any earlier attempt is hidden before the new validation runs.
                authActivity.messageView.setVisibility(View.GONE);
                // Insertion order follows the checks below (name, shop, location, mobile, email,
                // password), so the first key is the earliest failing field in that order.
                LinkedHashMap errors = new LinkedHashMap();
                boolean nameBlank = Validators.isBlank(name);
                ValidationError emptyError = ValidationError.EMPTY;
                FormField2 nameField = FormField2.NAME;
                if (nameBlank) {
                    errors.put(nameField, emptyError);
                }
                if (Validators.isBlank(shopName)) {
                    errors.put(FormField2.SHOP, emptyError);
                }
                if (Validators.isBlank(location)) {
                    errors.put(FormField2.LOCATION, emptyError);
                }
                FormField2 mobileField = FormField2.MOBILE;
                boolean mobileBlank = Validators.isBlank(mobile);
                // Mobile gets EMPTY when blank and INVALID_MOBILE when its normalized form is not
                // exactly ten digits, so it never holds both errors.
                if (mobileBlank) {
                    errors.put(mobileField, emptyError);
                } else if (!Validators.normalizeMobile(mobile).matches("[0-9]{10}")) {
                    errors.put(mobileField, ValidationError.INVALID_MOBILE);
                }
                FormField2 emailField = FormField2.EMAIL;
                boolean emailBlank = Validators.isBlank(email);
                // Email is optional: a blank value adds no error, and a non-blank one must match
                // EMAIL_PATTERN once trimmed.
                if (!emailBlank && !Validators.EMAIL_PATTERN.matcher(email.trim()).matches()) {
                    errors.put(emailField, ValidationError.INVALID_EMAIL);
                }
                FormField2 passwordField = FormField2.PASSWORD;
                // An empty password gives EMPTY and one under six characters gives SHORT_PASSWORD:
                // "abc12" (5) fails, "abc123" (6) passes.
                if (password == null || password.isEmpty()) {
                    errors.put(passwordField, emptyError);
                } else if (password.length() < 6) {
                    errors.put(passwordField, ValidationError.SHORT_PASSWORD);
                }
                // All six layouts are set on every press, and fields with no entry pass null to
                // errorMessage, so a field fixed since the last attempt has its message recomputed
                // too.
                authActivity.regNameLayout.setError(authActivity.errorMessage(nameField, (ValidationError) errors.get(nameField)));
                authActivity.regShopLayout.setError(authActivity.errorMessage(FormField2.SHOP, (ValidationError) errors.get(FormField2.SHOP)));
                authActivity.regLocationLayout.setError(authActivity.errorMessage(FormField2.LOCATION, (ValidationError) errors.get(FormField2.LOCATION)));
                authActivity.regMobileLayout.setError(authActivity.errorMessage(FormField2.MOBILE, (ValidationError) errors.get(FormField2.MOBILE)));
                authActivity.regEmailLayout.setError(authActivity.errorMessage(FormField2.EMAIL, (ValidationError) errors.get(FormField2.EMAIL)));
                authActivity.regPasswordLayout.setError(authActivity.errorMessage(FormField2.PASSWORD, (ValidationError) errors.get(FormField2.PASSWORD)));
                if (errors.isEmpty()) {
                    // If the network check fails, nothing is sent and the branch simply ends.
                    if (DialogHelper.checkNetwork(authActivity)) {
                        // An empty email is stored as null, and the location text goes in with the
                        // locationHelper's current latitude and longitude.
                        User newUser = new User(null, name, email.isEmpty() ? null : email, mobile, location, authActivity.locationHelper.latitude, authActivity.locationHelper.longitude, password);
                        newUser.setShopName(shopName);
                        user = newUser;
                        // The keyboard is hidden only when there is a focused view and the input
                        // method service is available.
                        View currentFocus = authActivity.getCurrentFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) authActivity.getSystemService("input_method");
                        if (currentFocus != null && inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        // The register button switches to its loading state with the sending-code
                        // label, and the send-code label is passed for when loading ends.
                        AuthActivity.setLoading(authActivity.registerButton, authActivity.registerProgress, true, R.string.auth_btn_sending_code, R.string.auth_btn_send_code);
                        EltatroRepository repository = EltatroRepository.getInstance();
                        // LoginCallback in mode 10 holds the new user and password and is wrapped,
                        // with the repository, in the SignupCodeCallback that receives the
                        // sendSignupCode response.
                        LoginCallback loginCallback = new LoginCallback(authActivity, user, password, 10);
                        // The signup-code request carries only the normalized mobile, packed in a
                        // PasswordResetRequest DTO.
                        repository.api.sendSignupCode(new ApiDtos.PasswordResetRequest(mobile)).enqueue(new SignupCodeCallback(repository, loginCallback, 0));
                        break;
                    }
                } else {
                    // The map is not empty here, so its first key is the earliest failing field.
                    FormField2 firstField = (FormField2) errors.keySet().iterator().next();
                    int ordinal = firstField.ordinal();
                    // Ordinals 0 to 4 pick the name, shop, location, mobile and email layouts, and
                    // any other ordinal picks password; for example, a first key with ordinal 3
                    // selects the mobile layout.
                    TextInputLayout firstErrorLayout = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? authActivity.regPasswordLayout : authActivity.regEmailLayout : authActivity.regMobileLayout : authActivity.regLocationLayout : authActivity.regShopLayout : authActivity.regNameLayout;
                    // The FileDeleter (mode 8) with the chosen layout is posted to the scroll
                    // view, so it runs from the message queue after this click returns.
                    authActivity.scrollView.post(new FileDeleter(authActivity, 8, firstErrorLayout));
                    // Focus moves into the failing field only when its layout holds an edit text.
                    if (firstErrorLayout.getEditText() != null) {
                        firstErrorLayout.getEditText().requestFocus();
                        break;
                    }
                }
                break;
            default:
                // The three codes are listed in this order, and their display names come from
                // languageName.
                final String[] languageCodes = {"en", "mr", "hi"};
                String[] languageNames = new String[3];
                String currentLanguage = DialogHelper.getLanguage(authActivity);
                // selectedIndex stays 0 ("en") when the current language is not among the codes; a
                // current "hi" checks index 2.
                int selectedIndex = 0;
                for (int index = 0; index < 3; index++) {
                    languageNames[index] = authActivity.languageName(languageCodes[index]);
                    if (languageCodes[index].equals(currentLanguage)) {
                        selectedIndex = index;
                    }
                }
                DialogBuilder dialogBuilder = new DialogBuilder(authActivity);
                dialogBuilder.setTitle(R.string.language_dialog_title);
                // The handler receives the codes and the current language, so it can act on the
                // index of the tapped item.
                NotifyConfirmHandler languageHandler = new NotifyConfirmHandler(authActivity, languageCodes, currentLanguage, 0);
                DialogParams params = dialogBuilder.params;
                params.items = languageNames;
                params.itemClickListener = languageHandler;
                params.checkedItem = selectedIndex;
                // The items form a single-choice list with the current language already checked.
                params.isSingleChoice = true;
                dialogBuilder.show();
                break;
        }
    }
}
