/*
 * Tests the nearby map screen. openMap builds NearbyMapActivity and waits for its map to be set.
 * pinned and tapPinOf read the markers on that map and look up each marker's group in the
 * activity's markerGroups, where each group holds one or more products. Tests seed listings at set
 * coordinates, optionally set the device position with deviceAt, and then check which names are
 * pinned, the radius circle, and what tapping a pin does.
 */
package com.eltatro.buying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltatro.R;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.models.Product;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.ItemsWithFlag;

/**
 * Job 14: sellers' listings pinned on a map (the map host is the stand-in of stubs/java/com/google/
 * android/gms/maps: it draws nothing, the activity's own code places the pins).
 */
public class NearbyMapTest extends BuyTestBase {

    static NearbyMapActivity openMap() {
        NearbyMapActivity screen = Robolectric.buildActivity(NearbyMapActivity.class).setup().get();
        // The map arrives asynchronously. Markers must not be read before screen.map is set.
        waitUntil("the map", () -> screen.map != null);
        return screen;
    }

    static GoogleMap mapOf(NearbyMapActivity screen) {
        // Reaches the map through the fragment in R.id.mapNearby, which is the map the activity
        // draws its pins on.
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.mapNearby)).map();
    }

    /** The names on the pins now on the map (a cluster counts all its listings). */
    static Set<String> pinned(NearbyMapActivity screen) {
        Set<String> names = new HashSet<>();
        for (Marker marker : mapOf(screen).getMarkers()) {
            // Each marker is expected to have a group in markerGroups. A marker with no group
            // would make group null and throw here.
            ItemsWithFlag group = screen.markerGroups.get(marker);
            for (Object p : group.items) names.add(((Product) p).getName());
        }
        return names;
    }

    /** Taps the pin of this listing, zooming into clusters until it has its own pin. */
    static void tapPinOf(NearbyMapActivity screen, String productId) {
        // The marker list is read from the map again in each of up to five rounds, because a click
        // may change the pins. The helper returns as soon as a clicked group's enabled flag is
        // false after settling. Otherwise the rounds continue until the test fails.
        for (int tries = 0; tries < 5; tries++) {
            for (Marker marker : mapOf(screen).getMarkers()) {
                ItemsWithFlag group = screen.markerGroups.get(marker);
                for (Object p : group.items) {
                    if (productId.equals(((Product) p).getId())) {
                        mapOf(screen).clickMarker(marker);
                        // settle lets the work posted by the click run before the group's flag is
                        // read.
                        settle();
                        if (!group.enabled) return;
                    }
                }
            }
        }
        fail("no pin of " + productId);
    }

    @Test
    public void listingsNearTheDeviceArePinnedAndATappedPinOpensItsProduct() {
        seller("Shinde Farms");
        listing(SELLER, "Red Onion", 30, 0, 100, "Vegetables", "Onion", 18.52, 73.85);
        String tomato = listing(SELLER, "Tomato Hybrid", 20, 0, 100, "Vegetables", "Tomato", 18.56, 73.80);
        // The rice listing sits over 1,100 km from the device position set next, while the other
        // two are within about 7 km. That gap is why the expected pin set holds only onion and
        // tomato.
        listing(SELLER, "Basmati Rice", 90, 0, 100, "Grains", "Rice", 28.61, 77.21);
        deviceAt(18.52, 73.85);
        signIn("Bala", BUYER);
        NearbyMapActivity screen = openMap();
        waitUntil("the nearby pins", () -> pinned(screen).size() == 2);
        assertEquals(Set.of("Red Onion", "Tomato Hybrid"), pinned(screen));
        // The ring is centred on the device position and its radius is searchRadiusKm in metres.
        // For example, 10 km gives 10000.0.
        Circle ring = mapOf(screen).getCircles().get(0);
        assertEquals(18.52, ring.getCenter().latitude, 1e-6);
        assertEquals(screen.searchRadiusKm * 1000.0, ring.getRadius(), 1e-6);

        // The nearest listing starts selected; a tap selects another, a second tap on it opens it.
        assertNotEquals(tomato, screen.selectedProductId);
        tapPinOf(screen, tomato);
        assertEquals(tomato, screen.selectedProductId);
        // The first tap on a pin that is not selected only selects it, so no activity starts. The
        // second tap on the same pin opens ProductDetailsActivity with the product extra.
        assertNull(shadowOf(screen).getNextStartedActivity());
        tapPinOf(screen, tomato);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(tomato, ((Product) details.getSerializableExtra("product")).getId());
    }

    @Test
    public void withoutALocationTheMapPinsListingsEverywhere() {
        seller("Shinde Farms");
        listing(SELLER, "Kolhapuri Jaggery", 60, 0, 100, "Grains", "Rice", 16.70, 74.24);
        listing(SELLER, "Darjeeling Tea", 400, 0, 100, "Grains", "Rice", 27.04, 88.26);
        signIn("Bala", BUYER);
        NearbyMapActivity screen = openMap();
        // No deviceAt call precedes this test, so searchRadiusKm is 0. The two listings, roughly
        // 1,800 km apart, must both be pinned.
        assertEquals("anywhere", 0, screen.searchRadiusKm);
        waitUntil("the pins of the whole map", () -> pinned(screen).containsAll(Set.of("Kolhapuri Jaggery", "Darjeeling Tea")));
        assertTrue("no ring without a location", mapOf(screen).getCircles().isEmpty());
    }
}
