/*
 * Robolectric tests of the seller's post history screen, the profile's claim of free posts, and
 * the recharge screens. The history test posts a broadcast as the seller through the API before
 * the app signs in, so the screen must load the broadcast and its counts from the server. The
 * claim test starts from zero credits and checks the new balance locally, then on the server, then
 * the card hiding.
 */
package com.eltatro.broadcast;

import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.PostHistoryActivity;
import com.eltatro.activities.RechargePaymentActivity;
import com.eltatro.activities.UpiPaymentActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PostHistoryTest extends AppTestCase {

    /**
     * Reads the current text of the TextView with this id.
     */
    static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void postHistoryListsMyBroadcastsWithTheirCounts() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876507001", "secret11");
        // Five credits and one broadcast to two numbers should give a balance of 4, 1 post and 2
        // delivered.
        backend.setPostCredits("9876507001", 5);
        String mangoes = backend.createProduct("9876507001", "Mangoes", 150.0, 10, "Fruits", "Mango");
        // The two numbers make the delivered count of 2 checked below.
        seller.call("POST", "whatsapp/broadcast", new ApiDtos.BroadcastRequest(
                Arrays.asList("9876543210", "9123456789"), "Mangoes", "Fresh mangoes", null, "SINGLE",
                Collections.singletonList(mangoes)));
        SignedIn.login("9876507001", "secret11");

        PostHistoryActivity screen = Robolectric.buildActivity(PostHistoryActivity.class).setup().get();
        waitUntil("the broadcast listed", () -> withText(laidOut(screen.findViewById(R.id.recyclerPostHistory)), "Mangoes") != null);
        waitUntil("the summary", () -> "1".equals(text(screen, R.id.tvPhStatPosts)));
        waitUntil("the balance", () -> "4".equals(text(screen, R.id.tvPostHistoryBalance)));
        assertEquals("2", text(screen, R.id.tvPhStatDelivered));
        // The next daily free post counts down (not free while 4 credits are left).
        View countdown = screen.findViewById(R.id.freePostCountdownHistory);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertNotNull(withText(countdown, "+0"));
    }

    @Test
    public void theProfileShowsWhatsAppAndClaimsTheFreePostsOnce() {
        // Zero credits, so the claim card should be shown.
        backend.createUser("Seller Sen", "9876507002", "secret11");
        backend.setPostCredits("9876507002", 0);
        SignedIn.login("9876507002", "secret11");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_profile);
        shadowOf(Looper.getMainLooper()).idle();

        // Waits for the default MultiRoleWrapper to report whatsAppStatus as "connected".
        waitUntil("the WhatsApp status", () -> "connected".equals(unnamed.MultiRoleWrapper.getDefault().whatsAppStatus));
        // The start's sync (which reads the user from the server) has answered before the claim.
        waitUntil("the start's sync", () -> unnamed.EltatroRepository.getInstance().httpClient.dispatcher().runningCallsCount() == 0);
        View claim = main.findViewById(R.id.btnClaimFreePostCard);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutClaimFreePost).getVisibility());
        // The claim raises credits from 0 to 10 in the local user at once, while the server
        // reaches 10 later.
        claim.performClick();
        assertEquals(10, DataManager.getInstance().getLoggedInUser().getPostCredits());
        waitUntil("the credits on the server", () -> backend.postCredits("9876507002") == 10);
        // Idling lets the hiding of the claim card run before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.layoutClaimFreePost).getVisibility());
    }

    @Test
    public void theRechargeScreensAreOffInThisBuild() {
        // Both screens must already be finishing right after setup.
        assertTrue(Robolectric.buildActivity(UpiPaymentActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(RechargePaymentActivity.class).setup().get().isFinishing());
    }
}
