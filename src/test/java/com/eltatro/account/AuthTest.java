/*
 * Drives the sign-in screen under Robolectric against the backend, which each test seeds with
 * createUser, blockUser and similar calls, and checks which activity the screen starts next and
 * what the session holds afterwards. Static helpers type into EditTexts by id, submit the login
 * form and read the class name of the next started activity; GuestAndSetupTest and ProfileTest
 * reuse logIn. Server answers arrive after the click, so each test waits on a visible outcome with
 * waitUntil before asserting. The tests cover login, form validation, registration with a code,
 * password reset and a blocked account's appeal.
 */
package com.eltatro.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.R;
import com.eltatro.activities.AccountSetupActivity;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.SupportActivity;
import com.eltatro.testing.AppTestCase;
import com.eltatro.utils.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EltatroRepository;

public class AuthTest extends AppTestCase {

    /**
     * setup() creates, starts and resumes the activity, so its views are laid out and findViewById
     * works as soon as this returns.
     */
    static AuthActivity openAuth() {
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    /**
     * Sets the text directly, without key events, and the cast throws ClassCastException if the id
     * is not an EditText. Taking a root View lets the same helper type into dialogs through their
     * decor view.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(AuthActivity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /**
     * Validation errors appear during the click itself, but a valid form's result comes from the
     * server later, so callers wait on isFinishing or the message view before asserting.
     */
    static void logIn(AuthActivity auth, String mobile, String password) {
        type(auth, R.id.etLoginMobile, mobile);
        type(auth, R.id.etLoginPassword, password);
        auth.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the next
     * started activity or null; null here means nothing was started.
     */
    static String started(AuthActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logInStoresTheSessionAndOpensAccountSetup() {
        backend.createUser("Asha Rao", "9876500101", "secret11");
        AuthActivity auth = openAuth();
        // The mobile is typed with a space, yet it signs in as the user created with the unspaced
        // number.
        logIn(auth, "98765 00101", "secret11");
        waitUntil("the login", auth::isFinishing);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(AccountSetupActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means this passes only when the extra is present and false, which
        // marks a first login as not returning.
        assertFalse(next.getBooleanExtra("returning", true));
        DataManager dm = DataManager.getInstance();
        assertTrue(dm.isLoggedIn());
        assertEquals(backend.userId("9876500101"), dm.getCurrentUserId());
        // The stored access token must equal the repository's in-memory one, so the two stay in
        // step after login.
        assertEquals(EltatroRepository.getInstance().accessToken, dm.prefs.getString("access_token", null));
        assertNotNull(dm.prefs.getString("refresh_token", null));
    }

    @Test
    public void theLoginFormRefusesAnEmptyOrShortMobileAndAnEmptyPasswordAndShowsTheServersRefusal() {
        backend.createUser("Ravi", "9876500102", "secret22");
        AuthActivity auth = openAuth();
        // Both fields empty: both errors are set during the click, so no wait is needed.
        logIn(auth, "", "");
        assertEquals(auth.getString(R.string.auth_err_mobile_empty), String.valueOf(auth.mobileLayout.getError()));
        assertEquals(auth.getString(R.string.auth_err_password_empty), String.valueOf(auth.passwordLayout.getError()));
        // Five digits is too short. The password error is now null, so each submit clears the
        // errors it no longer finds.
        logIn(auth, "98765", "secret22");
        assertEquals(auth.getString(R.string.auth_err_mobile_invalid), String.valueOf(auth.mobileLayout.getError()));
        assertNull(auth.passwordLayout.getError());

        // A valid form with the wrong password reaches the server. The server's refusal text is
        // shown inside the auth_msg_login_failed format, the button is enabled again and no
        // session is stored.
        logIn(auth, "9876500102", "wrong-one");
        waitUntil("the refusal", () -> auth.messageView.getVisibility() == View.VISIBLE);
        assertEquals(auth.getString(R.string.auth_msg_login_failed, "Incorrect mobile number or password."),
                auth.messageView.getText().toString());
        assertTrue(auth.loginButton.isEnabled());
        assertFalse(auth.isFinishing());
        assertFalse(DataManager.getInstance().isLoggedIn());
    }

    /**
     * Every field except the mobile and the password is fixed, so tests vary only those two.
     */
    static void fillRegistration(AuthActivity auth, String mobile, String password) {
        auth.findViewById(R.id.btnGoRegister).performClick();
        type(auth, R.id.etRegName, "Meera Joshi");
        type(auth, R.id.etRegShopName, "Meera Fruits");
        type(auth, R.id.etRegLocation, "Pune");
        type(auth, R.id.etRegMobile, mobile);
        type(auth, R.id.etRegPassword, password);
        auth.findViewById(R.id.btnSaveRegister).performClick();
    }

    @Test
    public void registerWithTheSignupCodeCreatesTheAccountAndSignsIn() {
        AuthActivity auth = openAuth();
        fillRegistration(auth, "9876500103", "secret33");
        waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        // The first code is kept so the test can show later that a resend replaces it.
        String first = backend.lastCodeFor("9876500103");
        verify.findViewById(R.id.tvResendCode).performClick();
        // The resend has worked once the backend holds a different last code for this number.
        waitUntil("a new code", () -> !first.equals(backend.lastCodeFor("9876500103")));

        // The replaced first code must be refused: the layout gets an error and no session starts.
        type(verify.getWindow().getDecorView(), R.id.etVerifyCode, first);
        verify.findViewById(R.id.btnConfirmVerify).performClick();
        waitUntil("the refusal", () -> ((com.google.android.material.textfield.TextInputLayout)
                verify.findViewById(R.id.tilVerifyCode)).getError() != null);
        assertFalse(DataManager.getInstance().isLoggedIn());

        // Only the latest code completes registration, signs the user in and opens account setup.
        type(verify.getWindow().getDecorView(), R.id.etVerifyCode, backend.lastCodeFor("9876500103"));
        verify.findViewById(R.id.btnConfirmVerify).performClick();
        waitUntil("the registration", auth::isFinishing);
        assertEquals(AccountSetupActivity.class.getName(), started(auth));
        assertEquals(backend.userId("9876500103"), DataManager.getInstance().getCurrentUserId());
        assertEquals("Meera Fruits", DataManager.getInstance().getLoggedInUser().getShopName());
        assertFalse(verify.isShowing());
    }

    @Test
    public void theRegisterFormRefusesAShortPassword() {
        AuthActivity auth = openAuth();
        fillRegistration(auth, "9876500104", "abc12");
        // abc12 is five characters, under the minimum of 6 passed to the message format.
        assertEquals(auth.getString(R.string.auth_err_password_short, 6), String.valueOf(auth.regPasswordLayout.getError()));
        // No code was requested, so the short password is refused before any call to the server.
        assertNull(backend.lastCodeFor("9876500104"));
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() {
        backend.createUser("Kiran", "9876500105", "oldpass1");
        AuthActivity auth = openAuth();
        type(auth, R.id.etLoginMobile, "9876500105");
        auth.findViewById(R.id.btnForgotPassword).performClick();
        // No number is typed in this dialog; the code is sent to the number already typed on the
        // login form.
        Dialog reset = ShadowDialog.getLatestDialog();
        View root = reset.getWindow().getDecorView();
        reset.findViewById(R.id.btnSendResetLink).performClick();
        waitUntil("the code step", () -> reset.findViewById(R.id.layoutForgotSent).getVisibility() == View.VISIBLE);

        // This picks a code that cannot match the real one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(root, R.id.etResetCode, "000000".equals(backend.lastCodeFor("9876500105")) ? "111111" : "000000");
        type(root, R.id.etResetNewPassword, "newpass1");
        reset.findViewById(R.id.btnConfirmReset).performClick();
        // The wrong code sets an error on the EditText and leaves the done step hidden.
        waitUntil("the wrong code", () -> ((EditText) reset.findViewById(R.id.etResetCode)).getError() != null);
        assertNotEquals(View.VISIBLE, reset.findViewById(R.id.layoutForgotDone).getVisibility());

        type(root, R.id.etResetCode, backend.lastCodeFor("9876500105"));
        reset.findViewById(R.id.btnConfirmReset).performClick();
        waitUntil("the done step", () -> reset.findViewById(R.id.layoutForgotDone).getVisibility() == View.VISIBLE);
        // The done button closes the dialog, and the new password then signs in.
        reset.findViewById(R.id.btnForgotDone).performClick();
        assertFalse(reset.isShowing());

        logIn(auth, "9876500105", "newpass1");
        waitUntil("the login with the new password", auth::isFinishing);
    }

    @Test
    public void aBlockedAccountIsOfferedTheAppealAndWritesToSupport() {
        backend.createUser("Sunil", "9876500106", "secret66");
        backend.blockUser("9876500106");
        AuthActivity auth = openAuth();
        logIn(auth, "9876500106", "secret66");
        // For a blocked account the login answer is a dialog rather than the message view, and the
        // login button stays enabled.
        waitUntil("the appeal dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog appeal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(auth.loginButton.isEnabled());
        appeal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("appeal", false));

        // The support screen is built from the intent the appeal started, so it gets the appeal
        // extra.
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, next).setup().get();
        type(support.getWindow().getDecorView(), R.id.etSupportMessage, "Please unblock me");
        support.sendButton.performClick();
        waitUntil("the appeal in the thread", () -> support.messagesAdapter.getItemCount() == 1);
        assertEquals("Please unblock me", backend.supportThread("9876500106").get(0).body);
        // The appeal is sent without any stored session.
        assertFalse(DataManager.getInstance().isLoggedIn());
    }
}
