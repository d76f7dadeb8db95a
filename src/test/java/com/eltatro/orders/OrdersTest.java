/*
 * Drives the orders screens for a buyer and a seller against the test backend. Helpers from
 * BuyTestBase create the seller's listings, sign in as either party and place orders.
 * OrdersActivity is opened on tab 0 for the buyer's list or tab 1 for the seller's, and a row is
 * tapped to build OrderDetailsActivity from the intent the list started. Status changes go through
 * the detail screen's buttons and are checked both on the server, through serverStatus, and in the
 * badges each side sees. The invoice checks follow the invoice button to the PDF file it writes
 * and search that file's text.
 */
package com.eltatro.orders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.activities.OrderDetailsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.PdfViewerActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerOrdersActivity;
import com.eltatro.buying.BuyTestBase;
import com.eltatro.models.Order;
import com.eltatro.utils.SyncQueue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.EltatroRepository;

/** Jobs 21-22: orders as buyer and seller, their statuses, and the invoice. */
public class OrdersTest extends BuyTestBase {

    /**
     * Starts the list on the given tab through the "initial_tab" extra, then waits until
     * pendingLoads reaches 0, so the rows come from the server before the caller taps one.
     */
    static OrdersActivity openOrders(int tab) {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra("initial_tab", tab)).setup().get();
        waitUntil("the orders from the server", () -> orders.pendingLoads == 0);
        return orders;
    }

    /** The list's first order, opened. */
    static OrderDetailsActivity openFirst(OrdersActivity orders) {
        // tapRow makes the list start the detail screen; the recorded intent is then used to build
        // that screen, as the system would.
        tapRow(orders.ordersList, 0);
        // getNextStartedActivity consumes the recorded start, so each call to open a screen takes
        // its own intent.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
    }

    static String badge(OrderDetailsActivity details) {
        // The badge shows a label rather than the server's status; in the first test, for example,
        // the server's ACCEPTED shows as "Confirmed".
        return details.statusBadge.getText().toString();
    }

    /** The seller taps the order's next-step button; the server takes it. */
    static void advance(OrderDetailsActivity details, String buttonText, String serverStatus) {
        // The button's visibility and label are checked before the click. The server is then
        // polled for the expected status, so a click that only changed the screen would not pass.
        assertEquals(View.VISIBLE, details.primaryActionButton.getVisibility());
        assertEquals(buttonText, details.primaryActionButton.getText().toString());
        details.primaryActionButton.performClick();
        String id = details.order.getOrderId();
        waitUntil("the order " + serverStatus + " on the server", () -> serverStatus.equals(serverStatus(id)));
    }

    static String sellerListing(String name, int stock) {
        // The seller is set up again on every call, so each listing made this way belongs to
        // SELLER.
        seller("Shinde Farms");
        return listing(SELLER, name, 30, 0, stock, "Vegetables", "Onion", 18.52, 73.85);
    }

    @Test
    public void theSellerMovesAnOrderThroughItsStatusesAndTheBuyerSeesThem() {
        String onion = sellerListing("Red Onion", 10);
        signIn("Bala", BUYER);
        String orderId = order(onion, 2);

        signIn("Shinde Farms", SELLER);
        OrdersActivity sales = openOrders(1);
        // The selected tab confirms that the "initial_tab" extra of 1 was applied.
        assertEquals(1, sales.tabs.getSelectedTabPosition());
        OrderDetailsActivity details = openFirst(sales);
        assertEquals(orderId, details.order.getOrderId());
        assertEquals("Pending", badge(details));
        advance(details, "Confirm order", "ACCEPTED");
        assertEquals("Confirmed", badge(details));

        signIn("Bala", BUYER);
        OrderDetailsActivity mine = openFirst(openOrders(0));
        assertEquals("Confirmed", badge(mine));
        // The buyer sees the confirmed order without a next-step button.
        assertEquals(View.GONE, mine.primaryActionButton.getVisibility());

        signIn("Shinde Farms", SELLER);
        // The detail screen opened before the buyer's check is used again once the seller is
        // signed back in.
        advance(details, "Mark as shipped", "SHIPPED");
        advance(details, "Mark as delivered", "DELIVERED");
        assertEquals("Delivered", badge(details));
        assertEquals("a delivered order is final", View.GONE, details.actionsLayout.getVisibility());
        SellerOrdersActivity sellerOrders = Robolectric.buildActivity(SellerOrdersActivity.class).setup().get();
        // The delivered order is still listed on the seller's orders screen.
        assertEquals(1, sellerOrders.ordersAdapter.getItemCount());

        signIn("Bala", BUYER);
        mine = openFirst(openOrders(0));
        assertEquals("Delivered", badge(mine));
        // Index 3 is the fourth step mark, which the buyer sees ticked once the order is
        // delivered.
        assertEquals(View.VISIBLE, mine.stepChecks[3].getVisibility());
    }

    @Test
    public void statusChangesTheCodeRefusesAreNotOfferedOrDoNotStick() {
        String tomato = sellerListing("Tomato Hybrid", 10);
        signIn("Bala", BUYER);
        String shippedId = order(tomato, 1);
        // sellerMoves takes the first order through ACCEPTED to SHIPPED, and the second order is
        // left as placed.
        sellerMoves(shippedId, "ACCEPTED", "SHIPPED");
        String placedId = order(tomato, 1);

        // The buyer never moves an order on, and may cancel only before it ships.
        OrdersActivity mine = openOrders(0);
        // Both rows are opened. Which row is which is decided by order id rather than by position,
        // because the test does not rely on the list's order.
        for (int i = 0; i < 2; i++) {
            OrderDetailsActivity details = openFirstWith(mine, i);
            assertEquals(View.GONE, details.primaryActionButton.getVisibility());
            boolean shipped = shippedId.equals(details.order.getOrderId());
            assertEquals(shipped ? View.GONE : View.VISIBLE, details.cancelButton.getVisibility());
        }

        // The buyer cancels on their phone while the seller's app still shows the order placed:
        // the seller's confirm is refused by the server and the cancel stands.
        signIn("Shinde Farms", SELLER);
        OrdersActivity sales = openOrders(1);
        // The seller's detail screen for the placed order is opened before the buyer cancels, so
        // it still shows the order as placed.
        OrderDetailsActivity stale = null;
        for (int i = 0; i < 2; i++) {
            OrderDetailsActivity details = openFirstWith(sales, i);
            if (placedId.equals(details.order.getOrderId())) stale = details;
        }
        // The buyer's cancel goes straight through the API as that user, with no screen involved.
        asUser(BUYER, () -> assertTrue(call(EltatroRepository.getInstance().api.updateOrderStatus(placedId,
                new com.eltatro.api.dto.ApiDtos.UpdateOrderStatusRequest("CANCELLED"))).isSuccessful()));
        // The confirm from the stale screen does not change the server; the test expects it to
        // land in SyncQueue instead.
        stale.primaryActionButton.performClick();
        waitUntil("the refused change queued", () -> !SyncQueue.getInstance().getOperations().isEmpty());
        assertEquals("CANCELLED", serverStatus(placedId));
        // Reloading the seller's list marks the local copy of the refused order STATUS_FAILED.
        openOrders(1);
        assertEquals(Order.STATUS_FAILED, com.eltatro.utils.DataManager.getInstance().getOrderById(placedId).getStatus());
        // When the queue is replayed, the refused change is dropped rather than kept, and the
        // cancel remains the server's status.
        com.eltatro.utils.DataManager.getInstance().replayPendingOps();
        waitUntil("the refused change dropped", () -> SyncQueue.getInstance().getOperations().isEmpty());
        assertEquals("CANCELLED", serverStatus(placedId));
    }

    /** The list position of this product's order. */
    static int position(OrdersActivity orders, String productName) {
        // The adapter's current list holds Order items; a row is found by product name, and an
        // AssertionError is thrown when no row matches.
        java.util.List<?> shown = orders.adapter.getCurrentList();
        for (int i = 0; i < shown.size(); i++) {
            if (productName.equals(((Order) shown.get(i)).getProductName())) return i;
        }
        throw new AssertionError("no row for " + productName);
    }

    /** The row of this product's order, laid out as on screen. */
    static unnamed.OrderViewHolder row(OrdersActivity orders, String productName) {
        int at = position(orders, productName);
        // The list is laid out first so that findViewHolderForAdapterPosition can return a bound
        // holder for the position.
        com.eltatro.testing.Views.laidOut(orders.ordersList);
        return (unnamed.OrderViewHolder) orders.ordersList.findViewHolderForAdapterPosition(at);
    }

    static String invoiceText(OrderDetailsActivity details) throws Exception {
        details.viewInvoiceButton.performClick();
        // The invoice button starts the viewer with the file path in the "pdf_file" extra.
        File pdf = new File(shadowOf(details).getNextStartedActivity().getStringExtra("pdf_file"));
        // ISO-8859-1 maps each byte to exactly one character, so plain text inside the PDF can be
        // searched with contains.
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void aChangedOrderShowsOnTheListAtOnceAndRowsAndInvoiceNameBothParties() throws Exception {
        String mango = sellerListing("Alphonso Mango Box", 10);
        String chilli = sellerListing("Green Chilli", 10);
        signIn("Bala", BUYER);
        order(mango, 2);
        order(chilli, 3);
        OrdersActivity purchases = openOrders(0);
        waitUntil("the seller's name on the row", () ->
                row(purchases, "Green Chilli").quantitySellerText.getText().toString().endsWith(" - Shinde Farms"));

        signIn("Shinde Farms", SELLER);
        org.robolectric.android.controller.ActivityController<OrdersActivity> list =
                Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("initial_tab", 1)).setup();
        OrdersActivity sales = list.get();
        // The wait needs both the loads finished and the buyer's name on the seller's row.
        waitUntil("the sales and their buyer", () -> sales.pendingLoads == 0
                && row(sales, "Green Chilli").quantitySellerText.getText().toString().endsWith(" - Bala"));
        assertEquals("Pending", row(sales, "Green Chilli").statusBadge.getText().toString());

        OrderDetailsActivity details = openFirstWith(sales, position(sales, "Green Chilli"));
        assertEquals("Bala", details.contactNameView.getText().toString());
        details.cancelButton.performClick();
        // The cancel asks for confirmation, and its "Cancel order" choice is tapped; a toast then
        // reports the change.
        com.eltatro.testing.Views.tapText("Cancel order");
        assertEquals("Order marked as cancelled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list shows the new status on the row without reopening the
        // screen.
        list.pause().resume();
        assertEquals("Cancelled", row(sales, "Green Chilli").statusBadge.getText().toString());
        assertTrue(invoiceText(openFirstWith(sales, position(sales, "Alphonso Mango Box"))).contains("Bala"));

        signIn("Bala", BUYER);
        // The buyer's list built earlier is reloaded explicitly and waited on before its rows are
        // read again.
        purchases.loadData();
        waitUntil("the purchases again", () -> purchases.pendingLoads == 0);
        assertEquals("Cancelled", row(purchases, "Green Chilli").statusBadge.getText().toString());
        OrderDetailsActivity mine = openFirstWith(purchases, position(purchases, "Alphonso Mango Box"));
        assertEquals("Shinde Farms", mine.contactNameView.getText().toString());
        assertTrue(invoiceText(mine).contains("Bala"));
    }

    static OrderDetailsActivity openFirstWith(OrdersActivity orders, int position) {
        // Like openFirst, but for any position and without checking which screen the intent
        // targets.
        tapRow(orders.ordersList, position);
        return Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSearchThatMatchesNoOrderShowsTheFilteredEmptyText() {
        String potato = sellerListing("Potato", 10);
        signIn("Bala", BUYER);
        order(potato, 1);
        OrdersActivity mine = openOrders(0);
        // Each text change is applied after the main looper is idled. "potato" matches the one
        // order, while "zzqx" matches none and brings up the filtered empty text.
        mine.searchField.setText("potato");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mine.adapter.getItemCount());
        mine.searchField.setText("zzqx");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mine.adapter.getItemCount());
        assertEquals(View.VISIBLE, mine.emptyText.getVisibility());
        assertEquals("No orders match", mine.emptyText.getText().toString());
    }

    @Test
    public void theInvoiceIsWrittenAsAPdfAndShownInTheViewer() throws Exception {
        String rice = sellerListing("Basmati Rice", 10);
        signIn("Bala", BUYER);
        String orderId = order(rice, 3);
        OrderDetailsActivity details = openFirst(openOrders(0));
        details.viewInvoiceButton.performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), view.getComponent().getClassName());
        File pdf = new File(view.getStringExtra("pdf_file"));
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // Every PDF file begins with the "%PDF-" header.
        assertTrue(content.startsWith("%PDF-"));
        assertTrue(content.contains("Basmati Rice"));
        // The invoice carries a short order number: the id with its hyphens removed, its last 8
        // characters (or all of them when shorter), upper-cased. For example, "a1b2-c3d4e5f6"
        // becomes "a1b2c3d4e5f6" and gives "C3D4E5F6".
        assertTrue(content.contains(orderId.replace("-", "").substring(Math.max(0, orderId.replace("-", "").length() - 8)).toUpperCase()));

        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, view).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.tvPdfError).getVisibility());
        // The invoice for one order fits on a single page, and the viewer reports no error.
        assertEquals("Page 1 of 1", ((TextView) viewer.findViewById(R.id.tvPdfPage)).getText().toString());

        details.shareInvoiceButton.performClick();
        // Sharing starts a chooser, and the actual share intent sits inside it as EXTRA_INTENT,
        // carrying the file in EXTRA_STREAM.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The product's screen offers the invoice of the buyer's order too.
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("product", product(rice))).setup().get();
        // The product screen of a product this buyer ordered shows the invoice button, which also
        // opens the PDF viewer.
        assertEquals(View.VISIBLE, product.findViewById(R.id.btnPdInvoice).getVisibility());
        product.findViewById(R.id.btnPdInvoice).performClick();
        assertEquals(PdfViewerActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }
}
