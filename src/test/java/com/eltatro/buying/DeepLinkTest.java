/*
 * Robolectric tests of following a product link. DeepLinkActivity must finish at once and hand
 * over to MainActivity when a user is signed in or browsing as a guest, and to SplashActivity
 * otherwise. Signed out, the product id is kept as pending in the "deep_links" preferences, and
 * the next MainActivity start opens ProductDetailsActivity once and clears it. follow drains the
 * started intents and sets aside the ones that are not the hand-over in held. openedByApp then
 * searches those plus any newly started ones for the product screen.
 */
package com.eltatro.buying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.eltatro.activities.DeepLinkActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SplashActivity;
import com.eltatro.models.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 20: a product link opens the product, now or once the user is in. */
public class DeepLinkTest extends BuyTestBase {

    /** Follows the link; gives the screen it hands over to (MainActivity or SplashActivity). */
    static Intent follow(String link) {
        DeepLinkActivity hop = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue("the link screen never stays", hop.isFinishing());
        Intent next = null;
        // Intents other than the hand-over, such as a product screen, are kept in held for
        // openedByApp.
        for (Intent started : started()) {
            String name = started.getComponent() == null ? "" : started.getComponent().getClassName();
            // If several hand-over screens were started, the last one in the list wins.
            if (name.equals(MainActivity.class.getName()) || name.equals(SplashActivity.class.getName())) next = started;
            else held.add(started);
        }
        return next;
    }

    static final java.util.List<Intent> held = new java.util.ArrayList<>();

    /** Every screen started since the last look, oldest first. */
    static java.util.List<Intent> started() {
        java.util.List<Intent> all = new java.util.ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // Each popped intent is put at the front, reversing the order in which
        // getNextStartedActivity returns them.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) all.add(0, i);
        return all;
    }

    static String pending() {
        // Mode 0 is MODE_PRIVATE; null means no product is waiting.
        return RuntimeEnvironment.getApplication().getSharedPreferences("deep_links", 0).getString("pending_product_id", null);
    }

    /** The product screen opened since the last look, or null. */
    static Intent openedByApp() {
        // settle gives posted steps and network calls about 600 ms to run before the intents are
        // read.
        settle();
        java.util.List<Intent> all = new java.util.ArrayList<>(held);
        // Clearing held means each look sees only the intents started since the previous one.
        held.clear();
        all.addAll(started());
        for (Intent i : all) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ProductDetailsActivity.class.getName())) return i;
        }
        return null;
    }

    static void assertOpens(Intent opened, String productId) {
        assertNotNull("no product opened", opened);
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The product is passed as the Serializable extra "product", and its id must match the
        // link.
        assertEquals(productId, ((Product) opened.getSerializableExtra("product")).getId());
    }

    @Test
    public void aSignedInUserGoesToTheMainScreenAndTheProduct() {
        seller("Shinde Farms");
        String onion = listing(SELLER, "Red Onion", 30, 0, 100, "Vegetables", "Onion", 18.52, 73.85);
        signIn("Bala", BUYER);
        Intent next = follow("https://api.marketplace.example/api/p/" + onion);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertOpens(openedByApp(), onion);
        // Signed in, the product opens directly and nothing stays pending.
        assertNull(pending());
    }

    @Test
    public void aSignedOutUserSignsInFirstAndTheProductOpensOnce() {
        seller("Shinde Farms");
        String cow = listing(SELLER, "Gir Cow", 50000, 0, 1, "Animals", "Cow", 18.52, 73.85);
        Intent next = follow("https://api.marketplace.example/api/p/" + cow);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cow, pending());
        // Before sign-in, the splash is shown and no product screen opens.
        assertNull(openedByApp());

        signIn("Bala", BUYER);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertOpens(openedByApp(), cow);
        assertNull(pending());
        // A second start opens nothing, because the pending id was cleared on the first.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("opened once", openedByApp());
    }

    @Test
    public void anIdThatFailsThePatternOnlyOpensTheApp() {
        // An id with "_" and "!" fails the check, so the app opens without a pending product.
        Intent next = follow("https://api.marketplace.example/api/p/not_an_id!");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(pending());
        browseAsGuest();
        // As a guest, a 65-character id hands over to MainActivity but opens no product.
        Intent asGuest = follow("https://api.marketplace.example/api/p/" + "x".repeat(65));
        assertEquals(MainActivity.class.getName(), asGuest.getComponent().getClassName());
        assertNull(openedByApp());
    }
}
