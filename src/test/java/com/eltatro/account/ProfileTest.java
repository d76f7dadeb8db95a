/*
 * Exercises the main screen's Profile tab for a signed-in user: editing details, changing the
 * mobile or password, settings, log-out, the photo, blocked users, favourite sellers, the free
 * post and account deletion. openProfile signs in through SignedIn, builds MainActivity, clears
 * the home screen's prompt dialogs and opens the tab; the main field keeps the activity so tests
 * can read which activities it starts. latestDialog idles the main looper first, so a dialog shown
 * by a click's posted work is the one returned. Server state is checked through the backend or
 * through serverMe, which parses the users/me response with Gson.
 */
package com.eltatro.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.testing.Views;
import com.eltatro.utils.DataManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DialogHelper;
import unnamed.EltatroRepository;
import unnamed.ProfileFragment;

public class ProfileTest extends AppTestCase {

    /**
     * Set by openProfile; tests read started intents from it and pass it as the context for
     * settings checks.
     */
    MainActivity main;

    /** Signs in, opens the main screen and its Profile tab. */
    ProfileFragment openProfile(String name, String mobile, String password) {
        // Signing in before building the activity makes MainActivity open for that user rather
        // than for a guest.
        SignedIn.user(name, mobile, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's prompts (free post, then contacts, the last) come after its feed; not now.
        waitUntil("the home prompts", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            boolean contactsPrompt = false;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.findViewById(R.id.btnMaybeLaterContactPrompt) != null) contactsPrompt = true;
                if (d.isShowing()) d.dismiss();
            }
            return contactsPrompt;
        });
        // Without the prompts cleared, a later home prompt could cover the tab's dialogs and be
        // what latestDialog returns.
        main.selectTab(R.id.nav_profile);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.profileFragment);
        return main.profileFragment;
    }

    /**
     * Idling first runs posted work, so a dialog opened by a click is the one returned; this is
     * not a wait for server answers.
     */
    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** The signed-in user as the server has it. */
    static ApiDtos.UserDto serverMe() {
        // Parses the JSON text that SignedIn.mine gives for users/me into the DTO, so assertions
        // read server fields and not local state.
        return new Gson().fromJson(SignedIn.mine("users/me"), ApiDtos.UserDto.class);
    }

    Dialog openSettings(ProfileFragment profile) {
        profile.settingsItem.performClick();
        return latestDialog();
    }

    @Test
    public void editedDetailsAreSavedOnTheServerAndAFailedSaveIsNotKept() {
        ProfileFragment profile = openProfile("Asha Rao", "9876500301", "secret11");
        profile.menuIcon.performClick();
        Dialog details = latestDialog();
        details.findViewById(R.id.btnEditUserDetails).performClick();
        type(details, R.id.etEditName, "Asha R Rao");
        type(details, R.id.etEditShopName, "Asha Fruits");
        type(details, R.id.etEditEmail, "asha@example.com");

        // The save runs while the backend is unreachable, so it must fail.
        backend.setReachable(false);
        details.findViewById(R.id.btnSaveUserDetailsEdit).performClick();
        // The failure appears as a toast, and the backend is made reachable again before the
        // retry.
        waitUntil("the failure shown", () -> "No internet connection".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        backend.setReachable(true);
        assertTrue(details.isShowing());
        // After a failed save the dialog stays open and the local user keeps no shop name, so
        // nothing is stored locally until the server accepts.
        assertNull(DataManager.getInstance().getLoggedInUser().getShopName());

        details.findViewById(R.id.btnSaveUserDetailsEdit).performClick();
        // The dialog closes only after a save succeeds; the server then holds all three fields and
        // the header shows the new shop name.
        waitUntil("the save", () -> !details.isShowing());
        ApiDtos.UserDto me = serverMe();
        assertEquals("Asha R Rao", me.name);
        assertEquals("Asha Fruits", me.shopName);
        assertEquals("asha@example.com", me.email);
        assertEquals("Asha Fruits", profile.shopNameHeader.getText().toString());
    }

    @Test
    public void aChangedMobileNeedsThePasswordThenTheUserSignsInAgain() {
        ProfileFragment profile = openProfile("Ravi", "9876500302", "secret22");
        String id = DataManager.getInstance().getCurrentUserId();
        profile.menuIcon.performClick();
        Dialog details = latestDialog();
        details.findViewById(R.id.btnEditUserDetails).performClick();
        type(details, R.id.etEditMobile, "9876500399");
        details.findViewById(R.id.btnSaveUserDetailsEdit).performClick();
        // A changed mobile without the current password is refused during the click itself.
        assertNotNull(((TextInputLayout) details.findViewById(R.id.tilEditCurrentPassword)).getError());

        type(details, R.id.etEditCurrentPasswordForMobile, "secret22");
        details.findViewById(R.id.btnSaveUserDetailsEdit).performClick();
        // The same id under the new number shows the account was renumbered, not created anew.
        waitUntil("the new mobile", () -> id.equals(backend.userId("9876500399")));
        // The sign-in prompt is any dialog other than the details one.
        waitUntil("the sign-in-again prompt", () -> latestDialog() != details);
        androidx.appcompat.app.AlertDialog again = (androidx.appcompat.app.AlertDialog) latestDialog();
        again.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the prompt clears the session and opens the sign-in screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(DataManager.getInstance().isLoggedIn());
    }

    @Test
    public void settingsApplyTheLanguageAndDarkMode() {
        ProfileFragment profile = openProfile("Meera", "9876500303", "secret33");
        Dialog settings = openSettings(profile);
        settings.findViewById(R.id.optThemeDark).performClick();
        // Each theme option sets AppCompat's default night mode as soon as it is clicked.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        settings.findViewById(R.id.optThemeLight).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        settings.findViewById(R.id.optLangMarathi).performClick();
        assertEquals("mr", DialogHelper.getLanguage(main));
        // Choosing a language stores it at once and closes the dialog.
        assertFalse(settings.isShowing());
        // The application context reports the new language only after posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mr", DialogHelper.currentLanguage(main.getApplicationContext()));
    }

    @Test
    public void thePrivacyLinkOpensThePolicy() {
        ProfileFragment profile = openProfile("Kiran", "9876500304", "secret44");
        openSettings(profile).findViewById(R.id.itemPrivacyPolicyDialog).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens an ACTION_VIEW intent whose data is the privacy_policy_url string
        // resource.
        assertEquals(main.getString(R.string.privacy_policy_url), view.getDataString());
    }

    @Test
    public void logOutEndsTheSessionAndOpensSignIn() {
        ProfileFragment profile = openProfile("Sunil", "9876500305", "secret55");
        backend.notifyUser("9876500305", "LOW_STOCK", "Low stock", "Only 2 Mangoes left", Collections.emptyMap());
        // syncAccount pulls the new notification, so there is one unread before log-out.
        DataManager.getInstance().syncAccount(null);
        waitUntil("Sunil's notification", () -> DataManager.getInstance().getUnreadNotificationCount() == 1);
        String refresh = EltatroRepository.getInstance().refreshToken;
        profile.logoutButton.performClick();
        // Log-out needs the confirm button of its dialog; the intent and cleared state are checked
        // with no wait.
        latestDialog().findViewById(R.id.btnConfirmLogout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        DataManager dm = DataManager.getInstance();
        assertFalse(dm.isLoggedIn());
        assertNull(dm.prefs.getString("access_token", null));
        // The token is cleared from both the stored preferences and the repository's memory.
        assertNull(EltatroRepository.getInstance().accessToken);

        // The next account on this device sees none of Sunil's notifications.
        SignedIn.user("Meena", "9876500315", "secret77");
        // The next account on the device gets an empty notification list and an unread count of
        // zero.
        assertTrue(dm.loadNotifications().isEmpty());
        assertEquals(0, dm.getUnreadNotificationCount());
    }

    @Test
    public void aPhotoPickedFromTheGalleryBecomesTheProfilePhoto() {
        ProfileFragment profile = openProfile("Asha", "9876500306", "secret66");
        profile.cameraButton.performClick();
        latestDialog();
        // Views.pickItem(1) chooses the option that opens the gallery, as the GET_CONTENT action
        // checked next shows.
        Views.pickItem(1);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri photo = Uri.parse("content://media/external/images/1");
        // A short byte stream is registered for the URI, so opening the picked photo succeeds.
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));
        // This delivers the result the gallery would return, with the photo's URI as data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitUntil("the photo on the server", () -> serverMe().profileImageUrl != null);
        // The local user's image URL must equal the one the server now holds.
        assertEquals(serverMe().profileImageUrl, DataManager.getInstance().getLoggedInUser().getProfileImageUrl());
    }

    Dialog openChangePassword(ProfileFragment profile) {
        openSettings(profile).findViewById(R.id.itemChangePasswordDialog).performClick();
        return latestDialog();
    }

    @Test
    public void aChangedPasswordStoresTheNewSessionThenAsksToSignInAgain() {
        ProfileFragment profile = openProfile("Ravi", "9876500307", "secret77");
        // Kept so the test can show that the change issues a new session.
        String oldToken = EltatroRepository.getInstance().accessToken;
        Dialog change = openChangePassword(profile);
        type(change, R.id.etCurrentPassword, "secret77");
        type(change, R.id.etNewPassword, "fresh778");
        type(change, R.id.etConfirmPassword, "fresh778");
        change.findViewById(R.id.btnSaveNewPassword).performClick();
        waitUntil("the change", () -> !change.isShowing());
        String token = EltatroRepository.getInstance().accessToken;
        // A new access token is issued, and both tokens are stored to match the repository.
        assertNotEquals(oldToken, token);
        assertEquals(token, DataManager.getInstance().prefs.getString("access_token", null));
        assertEquals(EltatroRepository.getInstance().refreshToken, DataManager.getInstance().prefs.getString("refresh_token", null));
        assertEquals("Ravi", serverMe().name);
        // A new dialog, not the change dialog, asks the user to sign in again.
        assertTrue(latestDialog().isShowing());
        assertNotSame(change, latestDialog());
    }

    @Test
    public void theChangeRefusesAWeakNewPasswordAndAWrongCurrentOne() {
        ProfileFragment profile = openProfile("Meera", "9876500308", "secret88");
        Dialog change = openChangePassword(profile);
        View save = change.findViewById(R.id.btnSaveNewPassword);
        type(change, R.id.etCurrentPassword, "secret88");
        type(change, R.id.etNewPassword, "abc1");
        type(change, R.id.etConfirmPassword, "abc1");
        // Save is enabled only while the new password is long enough, differs from the current one
        // and matches the confirmation; each of the next three pairs breaks one of these rules.
        assertFalse("too short", save.isEnabled());
        type(change, R.id.etNewPassword, "secret88");
        type(change, R.id.etConfirmPassword, "secret88");
        assertFalse("the same as the current one", save.isEnabled());
        type(change, R.id.etNewPassword, "fresh889");
        type(change, R.id.etConfirmPassword, "fresh88");
        assertFalse("not confirmed", save.isEnabled());
        type(change, R.id.etConfirmPassword, "fresh889");
        assertTrue(save.isEnabled());

        // The local rules pass, so only the server can refuse the wrong current password.
        type(change, R.id.etCurrentPassword, "wrong-88");
        save.performClick();
        TextInputLayout current = change.findViewById(R.id.tilCurrentPassword);
        waitUntil("the refusal", () -> current.getError() != null);
        assertEquals("Current password is incorrect", current.getError().toString());
        assertTrue(change.isShowing());
        // After the refusal the error is on the current-password layout, the dialog stays open and
        // Save is enabled again.
        assertTrue(save.isEnabled());
    }

    @Test
    public void aBlockedUserIsListedAndCanBeUnblocked() {
        // createUser returns the new user's id, which the block list stores.
        String other = backend.createUser("Spam Seller", "9876500319", "secret00");
        ProfileFragment profile = openProfile("Kiran", "9876500309", "secret99");
        DataManager dm = DataManager.getInstance();
        // As a report with "block" stores it.
        dm.prefs.edit().putString("blocked_users_" + dm.getCurrentUserId(), "[\"" + other + "\"]").commit();
        Dialog settings = openSettings(profile);
        settings.findViewById(R.id.itemBlockedContactsDialog).performClick();
        Dialog blocked = latestDialog();
        android.widget.LinearLayout rows = blocked.findViewById(R.id.llBlockedContactsContainer);
        // The row appears at once; its name arrives later, so only the name is waited for.
        assertEquals(1, rows.getChildCount());
        waitUntil("the blocked user's name", () -> "Spam Seller".equals(((android.widget.TextView)
                rows.getChildAt(0).findViewById(R.id.tvBlockedUserName)).getText().toString()));
        rows.getChildAt(0).findViewById(R.id.btnUnblockUser).performClick();
        // Unblocking removes the row during the click, shows the empty label and empties the
        // stored list.
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.tvBlockedContactsEmpty).getVisibility());
        assertTrue(dm.loadBlockedUsers().isEmpty());
    }

    @Test
    public void favouriteSellersAreListed() {
        backend.createUser("Mango Farm", "9876500320", "secret00");
        String seller = backend.userId("9876500320");
        backend.createProduct("9876500320", "Alphonso", 300.0, 5, "Fruits", "Mango");
        ProfileFragment profile = openProfile("Sunil", "9876500310", "secret10");
        // Following the seller through DataManager is enough for the sheet to list them.
        DataManager.getInstance().toggleFollowSeller(seller);
        profile.favoriteSellersItem.performClick();
        Dialog sheet = latestDialog();
        androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(R.id.recyclerSs);
        // The seller's row is found by text in the laid-out list once its data has loaded.
        waitUntil("the seller's row", () -> Views.withText(Views.laidOut(list), "Mango Farm") != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theFreePostIsClaimedOnce() {
        ProfileFragment profile = openProfile("Asha", "9876500311", "secret11");
        assertEquals(View.VISIBLE, profile.claimFreePostLayout.getVisibility());
        profile.claimFreePostButton.performClick();
        // The claim is complete once the server holds 10 credits, the screen shows 10 and the
        // claim layout is hidden.
        waitUntil("the claim on the server", () -> backend.postCredits("9876500311") == 10);
        waitUntil("the credits shown", () -> "10".equals(profile.postsRemaining.getText().toString()));
        assertEquals(View.GONE, profile.claimFreePostLayout.getVisibility());

        // A second click, with the layout hidden, must not claim again: the credits stay at 10 on
        // the server and locally.
        profile.claimFreePostButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, backend.postCredits("9876500311"));
        assertEquals(10, DataManager.getInstance().getLoggedInUser().getPostCredits());
    }

    @Test
    public void deleteAccountNeedsThePasswordThenRemovesTheAccount() {
        ProfileFragment profile = openProfile("Ravi", "9876500312", "secret12");
        openSettings(profile).findViewById(R.id.itemDeleteAccountDialog).performClick();
        Dialog delete = latestDialog();
        View confirm = delete.findViewById(R.id.btnConfirmDeleteAccount);
        TextInputLayout password = delete.findViewById(R.id.tilDeleteAccountPassword);
        type(delete, R.id.etDeleteAccountPassword, "wrong-12");
        confirm.performClick();
        // A wrong password sets an error, enables Confirm again and keeps the session.
        waitUntil("the refusal", () -> password.getError() != null && confirm.isEnabled());
        assertTrue(DataManager.getInstance().isLoggedIn());

        type(delete, R.id.etDeleteAccountPassword, "secret12");
        confirm.performClick();
        // The correct password deletes the account and signs out; the sign-in screen is started
        // next.
        waitUntil("the sign-out", () -> !DataManager.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthTest.logIn(auth, "9876500312", "secret12");
        // The deleted account's credentials are then refused, and the refusal shows in the message
        // view.
        waitUntil("the refused login", () -> auth.messageView.getVisibility() == View.VISIBLE);
    }
}
