/*
 * Tests the main screen with Robolectric. Each test seeds the backend through the BuyTestBase
 * helpers (seller, listing, signIn or browseAsGuest), builds MainActivity with openHome, and then
 * drives its views directly while idling the main looper. openHome blocks until the DataManager
 * singleton reports the feed loaded and the home fragment has finished its first load, so the
 * assertions never see an empty list. search types into the field and waits until the fragment
 * records that exact text as its last query, so one screen can run several searches in a row.
 */
package com.eltatro.buying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.google.android.material.chip.ChipGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ListingsAdapter;
import unnamed.OwnerResult;
import unnamed.ProductAdapter;

/** Job 10: the main screen's tabs, the home feed and the global search. */
public class HomeTest extends BuyTestBase {

    /**
     * Reads names from the adapter's current list rather than from bound rows, so it works even
     * when the RecyclerView has laid out no children. It casts to ProductAdapter and Product, so
     * any other adapter throws ClassCastException.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object p : ((ProductAdapter) list.getAdapter()).getCurrentList()) names.add(((Product) p).getName());
        return names;
    }

    static MainActivity openHome() {
        return openHome(new Intent());
    }

    static MainActivity openHome(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The feed, then the home screen built from it off the main thread.
        waitUntil("the home feed", () -> DataManager.getInstance().homeFeedLoaded && main.homeFragment.initialLoadDone);
        // Once both flags hold, one more second of main-looper time runs UI work that is still
        // posted, so callers see the settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Types into the home search and waits for the server's answer to that text. */
    static void search(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.etSearch)).setText(text);
        // Advancing the clock 300 ms lets any delayed work posted by the text change run before
        // the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The wait matches on the exact text, e.g. "onion", so an answer to an earlier query
        // cannot satisfy it.
        waitUntil("the search for " + text, () -> text.equals(main.homeFragment.lastQueryKey));
    }

    @Test
    public void theHomeFeedShowsListingsAndTheSearchFindsProductsAndSellers() {
        seller("Shinde Farms");
        listing(SELLER, "Red Onion", 30, 0, 100, "Vegetables", "Onion", 18.52, 73.85);
        listing(SELLER, "Gir Cow", 50000, 0, 1, "Animals", "Cow", 18.52, 73.85);
        signIn("Bala", BUYER);
        // From the splash and the account setup: the first frame waits for the feed, and the
        // setup's welcome stays on top for a moment.
        MainActivity main = openHome(new Intent().putExtra("from_splash", true).putExtra("setup_overlay", true)
                .putExtra("setup_welcome", "Welcome, Bala"));
        // A null splashGate shows that the held first frame was released once the feed arrived.
        assertNull("the feed released the held first frame", main.splashGate);
        // The welcome text is read before the clock moves on. The two seconds that follow let the
        // setup overlay go to GONE.
        assertEquals("Welcome, Bala", ((TextView) main.findViewById(R.id.tvSetupOverlayWelcome)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.findViewById(R.id.layoutSetupOverlay).getVisibility());
        assertTrue(main.homeFragment.isVisible());
        // The home tab is registered under the tag "tab_home". The guest test relies on the same
        // tag scheme when it checks that "tab_talk_now" and "tab_profile" were never added.
        assertEquals(main.homeFragment, main.getSupportFragmentManager().findFragmentByTag("tab_home"));
        assertTrue(names(main.findViewById(R.id.recyclerProducts)).containsAll(List.of("Red Onion", "Gir Cow")));
        // The category totals arrive apart from the feed, so they get their own wait. The checks
        // are lower bounds that match the one seller and two listings seeded above.
        waitUntil("the category stats", () -> DataManager.getInstance().catalogTotals != null);
        assertTrue(DataManager.getInstance().catalogTotals.sellers >= 1);
        assertTrue(DataManager.getInstance().catalogTotals.listings >= 2);

        EditText field = main.findViewById(R.id.etSearch);
        field.requestFocus();
        search(main, "onion");
        // Of the two seeded listings only Red Onion contains "onion", so the count line is the
        // singular "1 result".
        assertEquals("1 result for \"onion\"", ((TextView) main.findViewById(R.id.tvSearchCount)).getText().toString());
        RecyclerView results = main.findViewById(R.id.recyclerSearchResults);
        assertEquals(List.of("Red Onion"), names(results));
        // The keyboard's search action is sent while results are showing. The tap that follows
        // still expects row 0 to be Red Onion.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        tapRow(results, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The product travels as a Serializable extra under "product", the same key the other
        // tests use to open ProductDetailsActivity directly.
        assertEquals("Red Onion", ((Product) details.getSerializableExtra("product")).getName());

        // Sellers: the same text finds the seller by name.
        search(main, "shinde");
        ((Spinner) main.findViewById(R.id.spinnerSearchType)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sellers = main.findViewById(R.id.recyclerOwnerResults);
        assertEquals(View.VISIBLE, sellers.getVisibility());
        // The seller rows are read from the ListingsAdapter's items, not from the views, so no
        // layout pass is needed.
        assertEquals("Shinde Farms", ((OwnerResult) ((ListingsAdapter) sellers.getAdapter()).items.get(0)).name);

        // Back in the field, emptied, the searches made so far are offered.
        field.requestFocus();
        // Emptying the focused field brings back the recent-search chips. The first chip is
        // expected to be "onion", the text searched first and also the one submitted with the
        // search action.
        field.setText("");
        ChipGroup recent = main.findViewById(R.id.chipsRecentSearches);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutRecentSearches).getVisibility());
        assertEquals("onion", ((TextView) recent.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyState() {
        seller("Shinde Farms");
        listing(SELLER, "Red Onion", 30, 0, 100, "Vegetables", "Onion", 18.52, 73.85);
        signIn("Bala", BUYER);
        MainActivity main = openHome();
        // No seeded listing contains this text, so the server answers with nothing and the empty
        // state shows in place of the list.
        search(main, "zzqx");
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutSearchEmpty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerSearchResults).getVisibility());
        assertEquals("No results for \"zzqx\"", ((TextView) main.findViewById(R.id.tvSearchEmptyTitle)).getText().toString());
    }

    @Test
    public void aGuestKeepsTheirTabsButIsAskedToSignInForTalkNowAndProfile() {
        browseAsGuest();
        MainActivity main = openHome();
        // selectTab switches tabs from code. The idle commits the fragment transaction before the
        // hidden and visible checks.
        main.selectTab(R.id.nav_offer_zone);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.homeFragment.isHidden());
        assertTrue(main.offerZoneFragment.isVisible());
        main.selectTab(R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the same homeFragment reference shows it was hidden and shown again, not
        // replaced by a new instance.
        assertTrue("the home tab is shown again, not made anew", main.homeFragment.isVisible());

        // For a guest, Talk Now opens a sign-in prompt instead of the tab. The bottom navigation
        // stays on home and no fragment is added under "tab_talk_now".
        main.selectTab(R.id.nav_talk_now);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(R.id.nav_home, main.bottomNavigation.getSelectedItemId());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tab_talk_now"));
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        // The positive button starts AuthActivity with "from_guest" set to true. The false default
        // makes a missing extra fail the check.
        assertTrue(auth.getBooleanExtra("from_guest", false));

        main.selectTab(R.id.nav_profile);
        // assertNotSame shows that the profile tab opened a new prompt of its own, and its tab
        // fragment was never added either.
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tab_profile"));
    }
}
