/*
 * Tests the order sheet shown from ProductDetailsActivity. openOrderSheet clicks Buy Now and
 * returns the dialog that appears, and text reads a view inside it. pickPlace plays the
 * LocationPickerActivity round trip by hand: it builds the requested picker, pans its map,
 * confirms, and feeds the result back. The offline test points the eltatro.api.url system property
 * at an unreachable address, places an order that lands in SyncQueue, then restores the URL so a
 * later home load sends it. Backend stock counts show whether an order reached the server.
 */
package com.eltatro.buying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.LocationPickerActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.SyncQueue;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unnamed.EltatroRepository;

/** Job 16: an order placed from a product's screen, online and offline. */
public class OrderTest extends BuyTestBase {

    static Dialog openOrderSheet(ProductDetailsActivity details) {
        details.findViewById(R.id.btnPdBuyNow).performClick();
        // getLatestDialog finds the sheet only because the Buy Now click shows it at once and no
        // other dialog opens after it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /**
     * The user moves the picker's map to the delivery place and confirms; the result goes back to
     * the product's screen. (This host has no geocoder data: the place comes back unnamed.)
     */
    static void pickPlace(ProductDetailsActivity details, double lat, double lng) {
        // The product screen starts the picker for a result. Reusing this exact request in
        // receiveResult below lets Robolectric match the result to it.
        Intent request = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), request.getComponent().getClassName());
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, request).setup().get();
        waitUntil("the picker's map", () -> picker.map != null);
        ((com.google.android.gms.maps.SupportMapFragment) picker.getSupportFragmentManager()
                .findFragmentById(R.id.mapLocationPicker)).map().panTo(new com.google.android.gms.maps.model.LatLng(lat, lng));
        // The idle runs the map's camera handling, after which the picker's selection must equal
        // lat within 1e-9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lat, picker.selectedLatitude, 1e-9);
        picker.confirmButton.performClick();
        assertTrue(picker.isFinishing());
        // Confirming sets a result and finishes the picker. receiveResult hands its code and
        // intent to the product screen as a real result delivery would.
        shadowOf(details).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void anOrderWithAPickedDeliveryPlaceIsPlacedAndOpensMyPurchases() {
        seller("Shinde Farms");
        String onion = listing(SELLER, "Red Onion", 30, 0, 5, "Vegetables", "Onion", 18.52, 73.85);
        signIn("Bala", BUYER);
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("product", product(onion))).setup().get();
        Dialog sheet = openOrderSheet(details);
        sheet.findViewById(R.id.btnPoPlus).performClick();
        // One plus tap from the starting quantity of 1 gives 2, and the total is 2 × ₹30 = ₹60.
        assertEquals("2", text(sheet, R.id.tvPoQty));
        assertEquals("₹60", text(sheet, R.id.tvPoTotal));

        // No delivery address yet: placing asks for the place first.
        sheet.findViewById(R.id.btnPoPlace).performClick();
        // Without a delivery place, placing shows the delivery error and sends nothing.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvPoDeliveryError).getVisibility());
        pickPlace(details, 18.5074, 73.8077);
        // Once the picker's result is back, the pin line no longer shows the po_pin_missing text.
        assertNotEquals(details.getString(R.string.po_pin_missing), text(sheet, R.id.tvPoDeliveryPin));
        // ... and types the house in the delivery details.
        sheet.findViewById(R.id.btnPoEditDelivery).performClick();
        Dialog delivery = ShadowDialog.getLatestDialog();
        ((TextView) delivery.findViewById(R.id.etEdHouse)).setText("Flat 4, Shanti Niwas, Kothrud");
        delivery.findViewById(R.id.btnEdSave).performClick();
        assertEquals("Flat 4, Shanti Niwas, Kothrud", text(sheet, R.id.tvPoDeliveryAddress));

        // Place and address are now both set, so this click places the order. The stock of 5 drops
        // by the quantity 2 to 3.
        sheet.findViewById(R.id.btnPoPlace).performClick();
        waitUntil("the order placed", () -> sheet.findViewById(R.id.groupSuccess).getVisibility() == View.VISIBLE);
        assertEquals("Order placed!", text(sheet, R.id.tvPoSuccessTitle));
        assertEquals(3, backend.stockOf(onion));
        // Only one order exists for this buyer, so index 0 of the first page of 20 is this order.
        List<ApiDtos.OrderDto> mine = call(EltatroRepository.getInstance().api.ordersAsBuyer(0, 20)).body.content;
        assertEquals(2, mine.get(0).quantity);
        assertTrue(mine.get(0).deliveryAddress.contains("Kothrud"));

        sheet.findViewById(R.id.btnPoViewOrders).performClick();
        Intent orders = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        // The default of -1 makes a missing initial_tab extra fail the check.
        assertEquals(0, orders.getIntExtra("initial_tab", -1));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theQuantityStaysWithinTheStockAndAnEmptyListingCannotBeOrdered() {
        seller("Shinde Farms");
        String cow = listing(SELLER, "Gir Cow", 50000, 0, 2, "Animals", "Cow", 18.52, 73.85);
        String soldOut = listing(SELLER, "Sahiwal Cow", 45000, 0, 0, "Animals", "Cow", 18.52, 73.85);
        signIn("Bala", BUYER);
        Dialog sheet = openOrderSheet(Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("product", product(cow))).setup().get());
        // With stock 2, four plus taps stop at 2 and disable plus. Four minus taps then stop at 1
        // and disable minus.
        for (int i = 0; i < 4; i++) sheet.findViewById(R.id.btnPoPlus).performClick();
        assertEquals("2", text(sheet, R.id.tvPoQty));
        assertFalse(sheet.findViewById(R.id.btnPoPlus).isEnabled());
        for (int i = 0; i < 4; i++) sheet.findViewById(R.id.btnPoMinus).performClick();
        assertEquals("never below one", "1", text(sheet, R.id.tvPoQty));
        assertFalse(sheet.findViewById(R.id.btnPoMinus).isEnabled());

        ProductDetailsActivity empty = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("product", product(soldOut))).setup().get();
        // Buy Now is disabled at stock 0, but performClick still calls a disabled view's click
        // listener, so the sheet opens anyway. The place click below is a real attempt that must
        // leave the stock at 0.
        assertFalse(empty.buyNowButton.isEnabled());
        Dialog emptySheet = openOrderSheet(empty);
        assertEquals("0", text(emptySheet, R.id.tvPoQty));
        assertFalse(emptySheet.findViewById(R.id.btnPoPlace).isEnabled());
        emptySheet.findViewById(R.id.btnPoPlace).performClick();
        assertEquals(View.GONE, emptySheet.findViewById(R.id.groupSuccess).getVisibility());
        assertEquals(0, backend.stockOf(soldOut));
    }

    @Test
    public void anOrderPlacedOfflineIsQueuedAndSentWhenTheAppIsBackOnline() throws Exception {
        seller("Shinde Farms");
        String rice = listing(SELLER, "Basmati Rice", 90, 0, 10, "Grains", "Rice", 18.52, 73.85);
        String buyerId = signIn("Bala", BUYER);
        com.eltatro.models.User me = com.eltatro.utils.DataManager.getInstance().getLoggedInUser();
        // placeOffline places at once without picking a place, so an address is saved on the
        // logged-in user first.
        me.setAddress("Flat 4, Kothrud, Pune");
        com.eltatro.utils.DataManager.getInstance().updateLoggedInUser(me);
        // Fetched while the server is reachable. placeOffline turns this DTO into the product it
        // shows, since nothing can be fetched later.
        ApiDtos.ProductDto shown = call(EltatroRepository.getInstance().api.getProduct(rice)).body;

        // No network: the server can't be reached.
        String online = System.getProperty("eltatro.api.url");
        System.setProperty("eltatro.api.url", "http://127.0.0.1:9/api/");
        // The URL is restored in finally, so a failing placeOffline still leaves later steps on
        // the reachable server.
        try {
            placeOffline(rice, shown);
        } finally {
            System.setProperty("eltatro.api.url", online);
        }

        // Back online: the next sync sends it.
        restartApp();
        HomeTest.openHome();
        waitUntil("the queued order sent", () -> backend.stockOf(rice) == 9);
        assertTrue(SyncQueue.getInstance().getOperations().isEmpty());
        // The sent order is stored under the signed-in buyer's id, even though it was queued while
        // offline.
        assertEquals(buyerId, call(EltatroRepository.getInstance().api.ordersAsBuyer(0, 20)).body.content.get(0).buyerId);
    }

    /** The order is placed while the server can't be reached: it is queued. */
    void placeOffline(String rice, ApiDtos.ProductDto shown) throws Exception {
        // Restarting after the property change rebuilds the app while the server address is
        // unreachable.
        restartApp();
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("product", EltatroRepository.toProduct(shown))).setup().get();
        Dialog sheet = openOrderSheet(details);
        sheet.findViewById(R.id.btnPoPlace).performClick();
        waitUntil("the order queued", () -> sheet.findViewById(R.id.groupSuccess).getVisibility() == View.VISIBLE);
        // The sheet shows the queued title instead of "Order placed!". The queue holds exactly one
        // operation, and the backend stock is still 10.
        assertEquals(details.getString(R.string.po_queued_title), text(sheet, R.id.tvPoSuccessTitle));
        assertEquals(1, SyncQueue.getInstance().getOperations().size());
        assertEquals(10, backend.stockOf(rice));
    }
}
