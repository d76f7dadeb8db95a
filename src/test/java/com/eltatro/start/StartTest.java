/*
 * Robolectric tests of the app's start path: the splash screen, the language choice, the
 * permissions onboarding, the sign-in, and restoring a stored session. passSplash runs the splash
 * screen until the start-up work is done, then returns the intent it launched. screen turns that
 * intent into a class name for the checks. Within one test, stored preferences carry each choice
 * into the next start. restartApp, from AppTestCase, drops the in-memory singletons and runs
 * Application.onCreate again over the same stored data.
 */
package com.eltatro.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.LanguageOnboardingActivity;
import com.eltatro.activities.PermissionsOnboardingActivity;
import com.eltatro.activities.SplashActivity;
import com.eltatro.testing.AppTestCase;
import com.eltatro.utils.DataManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.DialogHelper;
import unnamed.EltatroRepository;
import unnamed.StartupGate;

public class StartTest extends AppTestCase {

    /** Shows the splash screen until it moves on, and gives the screen it opens. */
    static Intent passSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitUntil keeps idling the main looper for up to 15 seconds, while the app's background
        // threads work, until the flag is set.
        waitUntil("the start-up work", () -> StartupGate.ready);
        // Advances the paused main looper's clock, so that anything the splash screen posted with
        // a delay of up to five seconds runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This takes the recorded intent off the shadow's queue, so each launch can be read only
        // once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen opened nothing", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aFirstStartGoesFromSplashToTheLanguageChoice() {
        assertEquals(LanguageOnboardingActivity.class.getName(), screen(passSplash()));
    }

    @Test
    public void theChosenLanguageIsKeptAndTheNextStartGoesOnThroughPermissions() {
        Activity language = Robolectric.buildActivity(LanguageOnboardingActivity.class).setup().get();
        language.findViewById(R.id.btnLangHindi).performClick();
        assertEquals("hi", DialogHelper.getLanguage(language));
        assertEquals(PermissionsOnboardingActivity.class.getName(), screen(shadowOf(language).getNextStartedActivity()));

        // The next start skips the language screen, shows the permissions once, then the sign-in.
        assertEquals(PermissionsOnboardingActivity.class.getName(), screen(passSplash()));
        Activity permissions = Robolectric.buildActivity(PermissionsOnboardingActivity.class).setup().get();
        permissions.findViewById(R.id.btnSkip).performClick();
        assertEquals(AuthActivity.class.getName(), screen(shadowOf(permissions).getNextStartedActivity()));
        // Skipping once is enough: the third start goes straight to sign-in.
        assertEquals(AuthActivity.class.getName(), screen(passSplash()));
    }

    @Test
    public void pickingHindiOrMarathiShowsTheNextScreenInThatLanguage() {
        assertEquals("जारी रखें", continueAfterPicking(R.id.btnLangHindi));
        assertEquals("पुढे जा", continueAfterPicking(R.id.btnLangMarathi));
    }

    /** Picks a language on a first start and gives the permissions screen's Continue text. */
    static String continueAfterPicking(int button) {
        // This instance is built without setup only to reach the preferences. Clearing the flag
        // lets the second call in the same test see a first start again.
        Activity language = Robolectric.buildActivity(LanguageOnboardingActivity.class).get();
        language.getSharedPreferences("eltatro_prefs", 0).edit().remove("app_language_chosen").commit();
        language = Robolectric.buildActivity(LanguageOnboardingActivity.class).setup().get();
        language.findViewById(button).performClick();
        // The permissions screen is built from the intent the language screen started, so anything
        // that intent carries reaches it.
        Activity permissions = Robolectric.buildActivity(PermissionsOnboardingActivity.class,
                shadowOf(language).getNextStartedActivity()).setup().get();
        return ((TextView) permissions.findViewById(R.id.btnAllowAll)).getText().toString();
    }

    @Test
    public void aSignedInStartRestoresTheSessionAndOneWithoutATokenIsLoggedOut() throws Exception {
        DataManager dm = DataManager.getInstance();
        // Seeds the same keys the login stores: a user JSON, an access token and a refresh token.
        dm.prefs.edit()
                .putString("logged_in_user", "{\"userId\":\"u-1\",\"name\":\"Asha\",\"mobile\":\"9876500011\"}")
                .putString("access_token", "token-a").putString("refresh_token", "token-r").commit();
        restartApp();
        assertEquals("token-a", EltatroRepository.getInstance().accessToken);
        assertEquals("token-r", EltatroRepository.getInstance().refreshToken);
        assertEquals("u-1", EltatroRepository.getInstance().sessionUserId);

        // With only the access token removed, the restart treats the session as logged out and
        // leaves the repository's token null.
        DataManager.getInstance().prefs.edit().remove("access_token").commit();
        restartApp();
        assertFalse(DataManager.getInstance().isLoggedIn());
        assertNull(EltatroRepository.getInstance().accessToken);
    }
}
