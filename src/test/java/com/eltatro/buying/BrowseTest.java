/*
 * Robolectric tests of browsing as a buyer. They cover a category screen with sort, rating and
 * price filters and subcategory chips, "see all" lists built from a search, from product ids or
 * from a seller's low-stock section, and the Offer Zone and Nearby tabs. Five listings are created
 * through BuyTestBase and kept in static fields for the whole class. Each test signs in, opens a
 * screen with an intent, and waits on the screen's loader or paginator flag before reading its
 * adapter's list.
 */
package com.eltatro.buying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.CategoryProductsActivity;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.SectionProductsActivity;
import com.eltatro.models.Product;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ListAdapterBase;

/** Jobs 11-13: a category with filters and sort, the "see all" lists, the Offer Zone and Nearby tabs. */
public class BrowseTest extends BuyTestBase {
    /**
     * Static, so listings made for one test are reused by the rest of the class.
     */
    static String onion, tomato, potato, cow, delhiRice;

    @Before
    public void listings() {
        // The listings are made again only when stockOf reports a negative value for the onion
        // listing.
        if (onion != null && backend.stockOf(onion) >= 0) return;
        seller("Shinde Farms");
        // Onion (30, was 40) and the cow (50000, was 60000) are the only offers. The Delhi rice is
        // far from the Pune coordinates the others share.
        onion = listing(SELLER, "Red Onion", 30, 40, 100, "Vegetables", "Onion", 18.52, 73.85);
        tomato = listing(SELLER, "Tomato Hybrid", 20, 0, 100, "Vegetables", "Tomato", 18.53, 73.86);
        potato = listing(SELLER, "Potato", 45, 0, 100, "Vegetables", "Potato", 18.54, 73.84);
        cow = listing(SELLER, "Gir Cow", 50000, 60000, 1, "Animals", "Cow", 18.60, 73.90);
        delhiRice = listing(SELLER, "Basmati Rice", 90, 0, 100, "Grains", "Rice", 28.61, 77.21);
    }

    static List<String> names(List<?> products) {
        List<String> names = new ArrayList<>();
        // Each item must be a Product; anything else throws ClassCastException.
        for (Object p : products) names.add(((Product) p).getName());
        return names;
    }

    static List<String> shown(ListAdapterBase adapter) {
        return names(adapter.getCurrentList());
    }

    static CategoryProductsActivity openCategory(Intent intent) {
        CategoryProductsActivity screen = Robolectric.buildActivity(CategoryProductsActivity.class, intent).setup().get();
        // The page load must be finished and the subcategory counts present; idling then lets the
        // list and chips update.
        waitUntil("the category's products", () -> !screen.loader.loading && screen.subcategoryCounts != null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The filter and sort sheet: a sort button, a minimum rating chip (or none), Apply. */
    static void filterAndSort(CategoryProductsActivity screen, int sortButton, int ratingChip) {
        screen.findViewById(R.id.ivFilterSort).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.radioGroupSort)).check(sortButton);
        // 0 means no rating chip is tapped.
        if (ratingChip != 0) sheet.findViewById(ratingChip).performClick();
        sheet.findViewById(R.id.btnApplyFilters).performClick();
        // A new sort order reloads the pages from the server.
        waitUntil("the products in the new order", () -> !screen.loader.loading);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategoryListsItsProductsSortsThemAndNarrowsToASubcategory() {
        signIn("Bala", BUYER);
        CategoryProductsActivity screen = openCategory(new Intent().putExtra("category", "Vegetables"));
        assertEquals("Vegetables", ((TextView) screen.findViewById(R.id.tvCategoryTitle)).getText().toString());
        assertEquals(java.util.Set.of("Red Onion", "Tomato Hybrid", "Potato"), new java.util.HashSet<>(names(screen.products)));
        ChipGroup chips = screen.subcategoryChips;
        // 4 chips: All, plus Onion, Tomato and Potato.
        assertEquals("All and one chip per subcategory with listings", 4, chips.getChildCount());

        filterAndSort(screen, R.id.radioSortPriceHigh, 0);
        // Highest price first: Potato 45, Red Onion 30, Tomato Hybrid 20.
        assertEquals(List.of("Potato", "Red Onion", "Tomato Hybrid"), shown(screen.productAdapter));

        for (int i = 0; i < chips.getChildCount(); i++) {
            // Chips are found by their tag, which holds the subcategory name.
            if ("Tomato".equals(chips.getChildAt(i).getTag())) ((Chip) chips.getChildAt(i)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Tomato Hybrid"), shown(screen.productAdapter));

        // Opened on a subcategory.
        CategoryProductsActivity potatoes = openCategory(new Intent().putExtra("category", "Vegetables")
                .putExtra("subcategory", "Potato"));
        assertEquals(List.of("Potato"), shown(potatoes.productAdapter));
    }

    @Test
    public void aFilterThatExcludesEveryProductShowsTheEmptyState() {
        signIn("Bala", BUYER);
        CategoryProductsActivity screen = openCategory(new Intent().putExtra("category", "Vegetables"));
        // Relevance order with the 4.5 rating chip leaves no listing, so the empty view and a "0
        // products" count appear.
        filterAndSort(screen, R.id.radioSortRelevance, R.id.chipRating45);
        assertTrue(screen.productAdapter.getCurrentList().isEmpty());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals("0 products", screen.resultCountView.getText().toString());
    }

    @Test
    public void aPriceRangeWithBothThumbsAtTheTopOpensAgain() {
        signIn("Bala", BUYER);
        CategoryProductsActivity screen = openCategory(new Intent().putExtra("category", "Vegetables"));
        screen.findViewById(R.id.ivFilterSort).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RangeSlider) sheet.findViewById(R.id.sliderPriceRange)).setValues(45f, 45f);
        sheet.findViewById(R.id.btnApplyFilters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Potato"), shown(screen.productAdapter));

        // Opened again, the sheet's slider is drawn with its saved thumbs inside the range.
        screen.findViewById(R.id.ivFilterSort).performClick();
        RangeSlider slider = ShadowDialog.getLatestDialog().findViewById(R.id.sliderPriceRange);
        // Drawing the slider must not fail; the saved pair 45, 45 is expected back as 44, 45.
        slider.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(List.of(44f, 45f), slider.getValues());
    }

    @Test
    public void seeAllListsShowASearchTheGivenProductsOrTheSellersSection() {
        signIn("Bala", BUYER);
        SectionProductsActivity search = Robolectric.buildActivity(SectionProductsActivity.class, new Intent()
                .putExtra("title", "Results for onion").putExtra("search_query", "onion")).setup().get();
        waitUntil("the search", () -> !search.paginator.loading);
        assertEquals(List.of("Red Onion"), shown(search.productAdapter));
        assertEquals("Results for onion", ((TextView) search.findViewById(R.id.tvSectionProductsTitle)).getText().toString());

        // Ids of products the device has not seen yet are fetched.
        SectionProductsActivity byIds = Robolectric.buildActivity(SectionProductsActivity.class, new Intent()
                .putExtra("title", "Picked").putStringArrayListExtra("product_ids", new ArrayList<>(List.of(tomato, potato))))
                .setup().get();
        // Neither product is on the device yet, so the screen fetches both and keeps the order of
        // the ids.
        waitUntil("the missing products", () -> byIds.productAdapter.getItemCount() == 2);
        assertEquals(List.of("Tomato Hybrid", "Potato"), shown(byIds.productAdapter));

        // The seller's dashboard section of listings low on stock.
        signIn("Shinde Farms", SELLER);
        DashboardSectionProductsActivity lowStock = Robolectric.buildActivity(DashboardSectionProductsActivity.class,
                new Intent().putExtra("title", "Low stock").putExtra("filter", "LOW_STOCK")).setup().get();
        // All five listings of the seller load, and only Gir Cow, with quantity 1, passes the
        // LOW_STOCK filter.
        waitUntil("the seller's listings", () -> lowStock.products.size() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Gir Cow"), names(lowStock.adapter.items));
    }

    @Test
    public void theOfferZoneListsOffersAndNearbyListsWhatIsCloseToTheDevice() {
        // The device is placed at the onion listing's coordinates.
        deviceAt(18.52, 73.85);
        signIn("Bala", BUYER);
        MainActivity main = HomeTest.openHome();
        main.selectTab(R.id.nav_offer_zone);
        waitUntil("the offers", () -> main.offerZoneFragment.offerAdapter != null
                && main.offerZoneFragment.offerAdapter.items.size() == 2);
        assertTrue(names(main.offerZoneFragment.offerAdapter.items).containsAll(List.of("Red Onion", "Gir Cow")));

        main.selectTab(R.id.nav_nearby);
        // 4 listings are near the device: every listing except the Delhi rice.
        waitUntil("the nearby listings", () -> main.nearbyFragment.products.size() == 4);
        assertFalse("Delhi is not near Pune", names(main.nearbyFragment.products).contains("Basmati Rice"));
        // Switching tabs hides the Offer Zone fragment rather than removing it, and Nearby is
        // added under the tag "tab_nearby".
        assertTrue(main.offerZoneFragment.isHidden());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_nearby"));
    }
}
