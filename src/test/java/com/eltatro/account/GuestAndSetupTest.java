/*
 * Follows a guest session, the account-setup screen that waits for the first sync before opening
 * home, and that screen's time limit when the server never answers. idleFor advances the main
 * looper's clock and runs whatever falls due, which is how the two-second delay and the
 * twenty-second limit are checked. The tests reuse AuthTest.logIn and seed users and products
 * through the backend.
 */
package com.eltatro.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.R;
import com.eltatro.activities.AccountSetupActivity;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.testing.AppTestCase;
import com.eltatro.utils.DataManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GuestAndSetupTest extends AppTestCase {

    @Test
    public void aGuestBrowsesTheFeedAndIsSentToSignInForTheProfileTab() {
        backend.createUser("Seller", "9876500204", "secret11");
        backend.createProduct("9876500204", "Fresh guavas", 80.0, 20, "Fruits", "Guava");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The guest button starts MainActivity at once and marks the session as guest browsing,
        // with no call to the server.
        auth.findViewById(R.id.btnBrowseAsGuest).performClick();
        Intent home = shadowOf(auth).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(DataManager.getInstance().isGuestBrowsing());

        // The guest's first home screen loads the feed at once, not at the next periodic refresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The homeFeedLoaded flag shows that the feed arrived without waiting for a periodic
        // refresh.
        waitUntil("the feed", () -> DataManager.getInstance().homeFeedLoaded);
        // Two seconds of clock let posted UI updates run before the adapter's list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        unnamed.ProductAdapter feed = (unnamed.ProductAdapter) ((androidx.recyclerview.widget.RecyclerView)
                main.findViewById(R.id.recyclerProducts)).getAdapter();
        // The only seeded product must be the first item of the feed.
        assertEquals("Fresh guavas", ((com.eltatro.models.Product) feed.getCurrentList().get(0)).getName());
        // For a guest the Profile tab creates no fragment and shows a sign-in prompt instead.
        main.selectTab(R.id.nav_profile);
        assertNull("a guest gets no profile", main.profileFragment);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        // from_guest tells the sign-in screen that it was opened from guest browsing.
        assertTrue(signIn.getBooleanExtra("from_guest", false));

        // From guest browsing, the guest button only goes back to browsing.
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class, signIn).setup().get();
        assertEquals(again.getString(R.string.guest_keep_browsing),
                ((android.widget.TextView) again.findViewById(R.id.btnBrowseAsGuest)).getText().toString());
        again.findViewById(R.id.btnBrowseAsGuest).performClick();
        assertTrue(again.isFinishing());
        // Nothing new is started, so the guest returns to the MainActivity underneath.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void accountSetupWaitsForTheFirstSyncThenOpensHomeAndIsRememberedAsDone() {
        // A second user with a product gives the first sync products to load, which is why
        // setup_products_done is true later.
        backend.createUser("Seller", "9876500201", "secret11");
        backend.createProduct("9876500201", "Fresh mangoes", 120.0, 30, "Fruits", "Mango");
        backend.createUser("Asha Rao", "9876500202", "secret22");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthTest.logIn(auth, "9876500202", "secret22");
        waitUntil("the login", auth::isFinishing);
        Intent setupIntent = shadowOf(auth).getNextStartedActivity();

        AccountSetupActivity setup = Robolectric.buildActivity(AccountSetupActivity.class, setupIntent).setup().get();
        // The loaded flag marks the end of the first sync; home is opened only after a further
        // delay, covered by the idleFor that follows.
        waitUntil("the first sync", () -> setup.loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(setup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("setup_overlay", false));
        assertTrue(home.getBooleanExtra("setup_products_done", false));
        // The welcome uses only the first word of the account's name.
        assertEquals(setup.getString(R.string.setup_welcome, "Asha"), home.getStringExtra("setup_welcome"));
        // The default of 0 means the extra must carry the subtitle's resource id.
        assertEquals(R.string.setup_subtitle, home.getIntExtra("setup_subtitle", 0));
        assertFalse(DataManager.getInstance().getProducts().isEmpty());

        // The next login of the same user is a returning one.
        DataManager.getInstance().prefs.edit().remove("access_token").remove("logged_in_user").commit();
        AuthActivity next = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthTest.logIn(next, "9876500202", "secret22");
        waitUntil("the second login", next::isFinishing);
        // A login after setup has finished once is marked as returning.
        assertTrue(shadowOf(next).getNextStartedActivity().getBooleanExtra("returning", false));
    }

    @Test
    public void accountSetupGivesUpAfterTwentySecondsWhenTheServerDoesNotAnswer() throws Exception {
        // A server that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The app's API base URL comes from this system property, so requests go to the silent
            // socket.
            System.setProperty("eltatro.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/api/");
            // A stored user and tokens make the app behave as if already signed in, with no login
            // request.
            DataManager.getInstance().prefs.edit()
                    .putString("logged_in_user", "{\"userId\":\"u-9\",\"name\":\"Ravi Kumar\",\"mobile\":\"9876500203\"}")
                    .putString("access_token", "token-a").putString("refresh_token", "token-r").commit();
            // The restart comes after the URL and the session are set.
            restartApp();
            AccountSetupActivity setup = Robolectric.buildActivity(AccountSetupActivity.class).setup().get();
            // Building the screen runs its first frames (about 2 s of the clock).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
            assertNull(shadowOf(setup).getNextStartedActivity());
            // Four more seconds makes about 23 s, past the limit: home opens with products not
            // done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent home = shadowOf(setup).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertFalse(home.getBooleanExtra("setup_products_done", true));
            // The welcome still comes from the stored user, although no server call succeeded.
            assertEquals(setup.getString(R.string.setup_welcome, "Ravi"), home.getStringExtra("setup_welcome"));
            // A setup that timed out is not remembered as done for this user.
            assertFalse(DataManager.getInstance().prefs.getBoolean("account_setup_done_u-9", false));
        } finally {
            // The finally block points the URL back at the backend, so later tests are not left
            // with a dead address.
            System.setProperty("eltatro.api.url", backend.baseUrl());
        }
    }
}
