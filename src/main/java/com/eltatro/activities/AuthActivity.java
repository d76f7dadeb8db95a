/*
 * Runs the login and registration screen, or, when DataManager already reports a logged-in user,
 * opens the home activity and finishes at once. Otherwise onCreate binds the views, wires the
 * listeners and restores the selected tab from saved state before calling showMode. Click handlers
 * share one listener class and are told apart by integer codes. attemptLogin checks the mobile
 * number and password, shows errors on each field, checks the network, hides the keyboard, shows a
 * loading state and sends a LoginRequest through the repository's api, with the reply handled by a
 * LoginCallback. showMode keeps the toggle and the visible form group in step and sets up the
 * location helper the first time the register form opens. updatePasswordHint counts how many
 * characters the register password still needs to reach 6.
 */
package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;

import java.util.LinkedHashMap;

import unnamed.ApiCallback;
import unnamed.ActionClickListener2;
import unnamed.Assertions;
import unnamed.BaseActivity;
import unnamed.CoordinateFormatter;
import unnamed.DialogHelper;
import unnamed.EditorActionListener;
import unnamed.ErrorClearer;
import unnamed.FieldValidator;
import unnamed.FormField2;
import unnamed.LoginCallback;
import unnamed.RunnableTask;
import unnamed.ScreenSetup;
import unnamed.EltatroRepository;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ToggleListener;
import unnamed.ValidationError;
import unnamed.Validators;

public class AuthActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public MaterialButtonToggleGroup modeToggle;
    public View loginGroup;
    public View registerGroup;
    public TextView messageView;
    public EditText mobileField;
    public EditText passwordField;
    public TextInputLayout mobileLayout;
    public TextInputLayout passwordLayout;
    public MaterialButton loginButton;

    public ProgressBar loginProgress;
    public EditText regNameField;
    public EditText regShopField;
    public EditText regLocationField;
    public EditText regMobileField;
    public EditText regEmailField;
    public EditText regPasswordField;
    public TextInputLayout regNameLayout;
    public TextInputLayout regShopLayout;
    public TextInputLayout regLocationLayout;
    public TextInputLayout regMobileLayout;
    public TextInputLayout regEmailLayout;
    public TextInputLayout regPasswordLayout;
    public MaterialButton registerButton;
    public ProgressBar registerProgress;
    public NestedScrollView scrollView;
    /**
     * Set on the first switch to register mode, so the location helper is configured and
     * permission requested only once per activity instance.
     */
    public boolean locationLoaded;
    public CoordinateFormatter locationHelper;

    /**
     * Static helper that takes the activity as a parameter; the error flag picks both the banner
     * background and the text color, and the task is posted to the scroll view's queue, so it runs
     * after the banner is made visible.
     */
    public static void showMessage(AuthActivity activity, String message, boolean error) {
        activity.messageView.setText(message);
        activity.messageView.setBackgroundResource(error ? R.drawable.bg_order_error_banner
                : R.drawable.bg_order_info_block);
        activity.messageView.setTextColor(androidx.core.content.ContextCompat.getColor(activity,
                error ? R.color.color_error : R.color.color_success));
        activity.messageView.setVisibility(View.VISIBLE);
        activity.scrollView.post(new RunnableTask(activity, 0));
    }

    /**
     * Note the argument order: the loading label comes before the idle label. The button is
     * disabled only while loading, and the progress bar is hidden with GONE when idle.
     */
    public static void setLoading(MaterialButton button, ProgressBar progress, boolean loading,
                                  int loadingText, int idleText) {
        button.setEnabled(!loading);
        button.setText(!loading ? idleText : loadingText);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives "" for a null field or null Editable, so callers can call isEmpty without null checks.
     */
    public static String textOf(EditText field) {
        return field != null && field.getText() != null ? StringUtils.getText(field) : "";
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The early return skips setContentView and view binding, leaving every view field null;
        // onSaveInstanceState checks modeToggle for null to cover this case.
        if (DataManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, Assertions.getHomeActivity()));
            finish();
            return;
        }

        setContentView(R.layout.activity_auth);
        ScreenSetup.apply(this);
        bindViews();
        setupListeners();
        locationHelper = new CoordinateFormatter(this, this);

        // A fresh start, or saved state without the key, opens the login tab.
        boolean registerTab = savedInstanceState != null
                && savedInstanceState.getBoolean("auth_register_tab");

        // Checking the register button first makes the toggle match the requested mode, so the
        // showMode call below updates the groups instead of only changing the checked button.
        if (registerTab) {
            modeToggle.check(R.id.btnTabRegister);
        }
        showMode(registerTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // modeToggle is null when onCreate returned early for an already logged-in user.
        if (modeToggle != null) {
            outState.putBoolean("auth_register_tab",
                    modeToggle.getCheckedButtonId() == R.id.btnTabRegister);
        }
    }

    private void bindViews() {
        scrollView = findViewById(R.id.scrollAuth);

        modeToggle = findViewById(R.id.toggleAuthMode);
        loginGroup = findViewById(R.id.groupLogin);
        registerGroup = findViewById(R.id.groupRegister);

        messageView = findViewById(R.id.tvAuthMessage);
        mobileField = findViewById(R.id.etLoginMobile);
        passwordField = findViewById(R.id.etLoginPassword);
        mobileLayout = findViewById(R.id.tilLoginMobile);
        passwordLayout = findViewById(R.id.tilLoginPassword);
        loginButton = findViewById(R.id.btnLogin);
        loginProgress = findViewById(R.id.progressBarAuth);

        regNameField = findViewById(R.id.etRegName);
        regShopField = findViewById(R.id.etRegShopName);
        regLocationField = findViewById(R.id.etRegLocation);
        regMobileField = findViewById(R.id.etRegMobile);
        regEmailField = findViewById(R.id.etRegEmail);
        regPasswordField = findViewById(R.id.etRegPassword);

        regNameLayout = findViewById(R.id.tilRegName);
        regShopLayout = findViewById(R.id.tilRegShopName);
        regLocationLayout = findViewById(R.id.tilRegLocation);
        regMobileLayout = findViewById(R.id.tilRegMobile);
        regEmailLayout = findViewById(R.id.tilRegEmail);
        regPasswordLayout = findViewById(R.id.tilRegPassword);
        registerButton = findViewById(R.id.btnSaveRegister);
        registerProgress = findViewById(R.id.progressBarRegister);
    }

    private void setupListeners() {
        loginButton.setOnClickListener(new ActionClickListener2(this, 3));
        passwordField.setOnEditorActionListener(new EditorActionListener(0, this));

        findViewById(R.id.btnForgotPassword).setOnClickListener(
                new ActionClickListener2(this, 4));

        findViewById(R.id.btnGoRegister).setOnClickListener(
                new ActionClickListener2(this, 5));
        MaterialButton browseGuest = findViewById(R.id.btnBrowseAsGuest);
        // When opened with the "from_guest" extra, the guest button gets a different label, its
        // hint is hidden and it uses handler code 1 instead of 2.
        if (getIntent() != null && getIntent().getBooleanExtra("from_guest", false)) {
            browseGuest.setText(R.string.guest_keep_browsing);
            findViewById(R.id.tvBrowseAsGuestHint).setVisibility(View.GONE);
            browseGuest.setOnClickListener(new ActionClickListener2(this, 1));
        } else {
            browseGuest.setOnClickListener(new ActionClickListener2(this, 2));
        }
        findViewById(R.id.btnGoLogin).setOnClickListener(
                new ActionClickListener2(this, 6));

        registerButton.setOnClickListener(new ActionClickListener2(this, 7));

        modeToggle.addOnButtonCheckedListener(new ToggleListener(this));

        // Each login and register field except the register password gets the same error-clearing
        // watcher tied to its layout.
        bindErrorClear(mobileField, mobileLayout);
        bindErrorClear(passwordField, passwordLayout);
        bindErrorClear(regNameField, regNameLayout);
        bindErrorClear(regShopField, regShopLayout);
        bindErrorClear(regLocationField, regLocationLayout);
        bindErrorClear(regMobileField, regMobileLayout);
        bindErrorClear(regEmailField, regEmailLayout);
        // The register password gets its own watcher running task code 1, separate from the
        // error-clearing watcher the other fields use.
        regPasswordField.addTextChangedListener(
                new TextWatcherAdapter(new RunnableTask(this, 1), 1));

        FieldValidator.bindMobileInput(mobileField, mobileLayout);
        FieldValidator.bindMobileInput(regMobileField, regMobileLayout);

        TextView languageView = findViewById(R.id.tvAuthLanguage);
        // The label shows the current language name from DialogHelper, mapped by languageName.
        languageView.setText(languageName(DialogHelper.getLanguage(this)));
        languageView.setOnClickListener(new ActionClickListener2(this, 8));
        findViewById(R.id.tvAuthPrivacy).setOnClickListener(
                new ActionClickListener2(this, 0));
    }

    public static void bindErrorClear(EditText field,
                                      TextInputLayout layout) {
        field.addTextChangedListener(new TextWatcherAdapter(
                new ErrorClearer(layout, 0), 1));
    }

    public final void attemptLogin() {
        // The normalized mobile number is both validated and sent in the request; the password is
        // not normalized.
        String mobile = Validators.normalizeMobile(textOf(mobileField));
        String password = passwordField.getText() != null
                ? StringUtils.getText(passwordField) : "";
        messageView.setVisibility(View.GONE);
        // Collects one error per field; a field with no entry counts as valid.
        LinkedHashMap<FormField2, ValidationError> errors = new LinkedHashMap<>();
        FormField2 mobileKey = FormField2.MOBILE;
        ValidationError empty = ValidationError.EMPTY;
        // Blank input maps to EMPTY; anything else must be exactly ten ASCII digits after
        // normalizing, so "12345" fails the match and maps to INVALID_MOBILE.
        if (Validators.isBlank(mobile)) {
            errors.put(mobileKey, empty);
        } else if (!Validators.normalizeMobile(mobile).matches("[0-9]{10}")) {
            errors.put(mobileKey, ValidationError.INVALID_MOBILE);
        }
        FormField2 passwordKey = FormField2.PASSWORD;
        if (password == null || password.isEmpty()) {
            errors.put(passwordKey, empty);
        }
        // errors.get returns null for a valid field, errorMessage returns null for that, and
        // setError(null) clears any older error.
        mobileLayout.setError(errorMessage(mobileKey, errors.get(mobileKey)));
        passwordLayout.setError(errorMessage(passwordKey, errors.get(passwordKey)));
        if (!errors.isEmpty()) {
            (errors.containsKey(mobileKey) ? mobileField : passwordField).requestFocus();
            return;
        }
        // Stops before any loading state is shown, so the button stays enabled when there is no
        // network.
        if (!DialogHelper.checkNetwork(this)) {
            return;
        }
        // The keyboard is hidden only when some view holds focus and the input service is
        // available.
        View currentFocus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (currentFocus != null && imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        setLoading(loginButton, loginProgress, true,
                R.string.auth_btn_logging_in, R.string.auth_btn_login);
        EltatroRepository repository = EltatroRepository.getInstance();
        // The call is enqueued, not run in place, so the result arrives later through an
        // ApiCallback that wraps the LoginCallback.
        LoginCallback callback = new LoginCallback(this, mobile, password, 9);
        ApiDtos.LoginRequest request = new ApiDtos.LoginRequest(mobile, password);
        repository.api.login(request).enqueue(new ApiCallback(repository, callback, 1));
    }

    /**
     * Only "hi" and "mr" are matched; any other code, including null, shows English.
     */
    public final String languageName(String code) {
        if ("hi".equals(code)) {
            return getString(R.string.lang_hindi);
        }
        if ("mr".equals(code)) {
            return getString(R.string.lang_marathi);
        }
        return getString(R.string.lang_english);
    }

    /**
     * Maps errors by ordinal, so reordering ValidationError or FormField2 changes the messages:
     * ordinal 1 is an invalid mobile, 2 is email, 3 is a short password with 6 as the format
     * argument, and any other ordinal uses the per-field empty message.
     */
    public final String errorMessage(FormField2 field, ValidationError error) {
        if (error == null) {
            return null;
        }
        switch (error.ordinal()) {
            case 1:
                return getString(R.string.auth_err_mobile_invalid);
            case 2:
                return getString(R.string.auth_err_email);
            case 3:
                return getString(R.string.auth_err_password_short, 6);
            default:
                // An empty field: the message depends on which field it is.
                switch (field.ordinal()) {
                    // Field ordinals 0 to 3 select name, shop, location and mobile; any other
                    // field falls back to the empty-password message.
                    case 0:
                        return getString(R.string.auth_err_name);
                    case 1:
                        return getString(R.string.auth_err_shop);
                    case 2:
                        return getString(R.string.auth_err_location);
                    case 3:
                        return getString(R.string.auth_err_mobile_empty);
                    default:
                        return getString(R.string.auth_err_password_empty);
                }
        }
    }

    public final void showMode(boolean register) {
        int checkedId = modeToggle.getCheckedButtonId();
        int loginTabId = R.id.btnTabLogin;
        // When the toggle does not match the requested mode, the method only checks the right
        // button and returns, leaving the groups and the message unchanged.
        if (checkedId != (register ? R.id.btnTabRegister : R.id.btnTabLogin)) {
            modeToggle.check(register ? R.id.btnTabRegister : loginTabId);
            return;
        }
        loginGroup.setVisibility(register ? View.GONE : View.VISIBLE);
        registerGroup.setVisibility(!register ? View.GONE : View.VISIBLE);
        messageView.setVisibility(View.GONE);
        if (register) {
            if (!locationLoaded) {
                locationLoaded = true;
                CoordinateFormatter helper = locationHelper;
                // Before binding the location spinner, field and lat/lng label, the helper's
                // requestSeq is increased and its stored coordinates are reset to 0.0.
                helper.requestSeq++;
                helper.latitude = 0.0;
                helper.longitude = 0.0;
                helper.setup((Spinner) findViewById(R.id.spinnerRegLocationMethod), regLocationField,
                        (TextView) findViewById(R.id.tvRegLatLng));
                locationHelper.requestLocationPermission();
            }
            // Copies the login mobile number into the register form only when the register field
            // is empty, so typed input is never overwritten.
            if (textOf(regMobileField).isEmpty() && !textOf(mobileField).isEmpty()) {
                regMobileField.setText(textOf(mobileField));
            }
            updatePasswordHint();
        }
    }

    public final void updatePasswordHint() {
        String password = regPasswordField.getText() != null
                ? regPasswordField.getText().toString() : "";
        regPasswordLayout.setError(null);
        // Characters still needed to reach 6: "abc" gives 3, and 8 characters gives 0 because of
        // the floor at zero.
        int remaining = Math.max(0, 6 - (password == null ? 0 : password.length()));
        // There are three states: empty shows general help in a muted color; 1 to 5 characters
        // shows a plural "more needed" count in a warning color; 6 or more shows the OK text in a
        // success color.
        if (password.isEmpty()) {
            regPasswordLayout.setHelperText(getString(R.string.auth_help_password));
            regPasswordLayout.setHelperTextColor(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(this, R.color.text_muted)));
        } else if (remaining > 0) {
            regPasswordLayout.setHelperText(getResources()
                    .getQuantityString(R.plurals.auth_password_more, remaining, remaining));
            regPasswordLayout.setHelperTextColor(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(this, R.color.color_stock_warning)));
        } else {
            regPasswordLayout.setHelperText(getString(R.string.auth_password_ok));
            regPasswordLayout.setHelperTextColor(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(this, R.color.color_success)));
        }
    }

}
