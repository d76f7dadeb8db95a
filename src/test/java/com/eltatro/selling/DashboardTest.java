/*
 * Robolectric tests of the seller dashboard. Each test seeds the test backend with a seller and
 * listings, and sometimes orders or a support reply, then signs the seller in and waits for
 * DataManager's sync. Only then does it build SellerDashboardActivity, so the screen is filled
 * from synced data. The tests then follow the intents the dashboard starts, drive the buyers
 * dialog's sort and the bulk stock dialog, and check local and server state. Lists are laid out
 * before their rows are searched, because unlaid RecyclerViews have no child rows.
 */
package com.eltatro.selling;

import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.OrdersActivity;
import com.eltatro.activities.SellerDashboardActivity;
import com.eltatro.activities.SupportActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestCase {

    /** Signs the seller in and waits for the first sync to bring their listings. */
    static void syncedSeller(String mobile, int listings) {
        // Each wait round advances the main looper half a second and compares the seller's local
        // listing count with the expected number; if the count never matches, the wait runs out.
        User me = SignedIn.login(mobile, "secret11");
        DataManager.getInstance().refreshData();
        waitUntil("my listings synced", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return DataManager.getInstance().getProductsForSeller(me.getUserId()).size() == listings;
        });
    }

    @Test
    public void theDashboardOpensMyOrdersProductsAndSupport() {
        backend.createUser("Seller Sen", "9876508001", "secret11");
        backend.createProduct("9876508001", "Mangoes", 150.0, 10, "Fruits", "Mango");
        // This listing has an image URL and Mangoes has none, so exactly one listing lacks a
        // photo.
        ApiDtos.ProductRequest photo = new ApiDtos.ProductRequest();
        photo.name = "Bananas";
        photo.price = 60;
        photo.quantity = 40;
        photo.category = "Fruits";
        photo.imageUrls = List.of(backend.baseUrl() + "media/bananas.jpg");
        backend.createProduct("9876508001", photo);
        // The support reply syncs apart from the listings, so the test waits for supportUnread
        // before building the dashboard.
        backend.supportReply("9876508001", "Your shop is verified");
        syncedSeller("9876508001", 2);
        waitUntil("the support reply counted", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return DataManager.getInstance().supportUnread != null;
        });

        SellerDashboardActivity dash = Robolectric.buildActivity(SellerDashboardActivity.class).setup().get();
        dash.findViewById(R.id.btnManageOrders).performClick();
        Intent orders = shadowOf(dash).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        // The orders button must open OrdersActivity on tab 1 rather than the default 0.
        assertEquals(1, orders.getIntExtra("initial_tab", 0));

        dash.findViewById(R.id.tvSeeAllProducts).performClick();
        Intent section = shadowOf(dash).getNextStartedActivity();
        assertEquals(DashboardSectionProductsActivity.class.getName(), section.getComponent().getClassName());
        // See-all opens the section list with a filter extra.
        assertNotNull(section.getStringExtra("filter"));

        // The missing-photo row opens just the listing without a photo.
        View noPhoto = withText(dash.findViewById(R.id.layoutAttention),
                dash.getResources().getQuantityString(R.plurals.dash_att_no_photo, 1, 1));
        while (!noPhoto.isClickable()) noPhoto = (View) noPhoto.getParent();
        noPhoto.performClick();
        // The started intent builds a real section activity, so its filter is applied and only the
        // photo-less listing is left.
        DashboardSectionProductsActivity flagged = Robolectric.buildActivity(DashboardSectionProductsActivity.class,
                shadowOf(dash).getNextStartedActivity()).setup().get();
        assertEquals(1, flagged.products.size());
        assertEquals("Mangoes", flagged.products.get(0).getName());

        // The admin row is matched by its fixed string, then clicked through its clickable
        // ancestor in the same way.
        View admin = withText(dash.findViewById(R.id.layoutAttention), dash.getString(R.string.dash_att_admin));
        while (!admin.isClickable()) admin = (View) admin.getParent();
        admin.performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBuyersOfAListingSortByQuantityEitherWay() {
        backend.createUser("Seller Sen", "9876508003", "secret11");
        String mangoes = backend.createProduct("9876508003", "Mangoes", 150.0, 10, "Fruits", "Mango");
        // Each buyer places an order through their own server session: one for 3 pieces and one
        // for 1.
        for (String[] buyer : new String[][] {{"Zubin", "9876508004", "3"}, {"Asha", "9876508005", "1"}}) {
            ApiDtos.OrderRequest order = new ApiDtos.OrderRequest();
            order.productId = mangoes;
            order.quantity = Integer.parseInt(buyer[2]);
            order.deliveryAddress = "Kothrud, Pune";
            SignedIn.as(buyer[0], buyer[1], "secret22").call("POST", "orders", order);
        }
        syncedSeller("9876508003", 1);
        // Orders sync separately from listings, so the test also waits until both are stored for
        // the product.
        waitUntil("both orders synced", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return DataManager.getInstance().getOrdersForProduct(mangoes).size() == 2;
        });
        SellerDashboardActivity dash = Robolectric.buildActivity(SellerDashboardActivity.class).setup().get();

        // Clicking the buyers count on the first laid-out product row opens the buyers dialog.
        laidOut(dash.findViewById(R.id.recyclerDashboardProducts)).findViewById(R.id.tvDashBuyersCount).performClick();
        Spinner sort = dialog().findViewById(R.id.spinnerBuyersSort);
        RecyclerView buyers = dialog().findViewById(R.id.recyclerBuyers);
        // Position 1 must be low-to-high quantity, as the label check confirms; idling lets the
        // selection callback refill the list.
        sort.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Quantity: low to high", sort.getSelectedItem());
        // The first row found must then show the 1-piece order ahead of the 3-piece one.
        waitUntil("the smaller order first", () -> "1 piece".contentEquals(
                ((TextView) laidOut(buyers).findViewById(R.id.tvBuyerRowQty)).getText()));
    }

    /**
     * Returns the quantity field of the row whose views contain the listing's name; the rows must
     * already be laid out.
     */
    static EditText quantityOf(RecyclerView rows, String listing) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), listing) != null) return rows.getChildAt(i).findViewById(R.id.etBulkStockQuantity);
        }
        throw new AssertionError("no row " + listing);
    }

    @Test
    public void bulkStockSavesTheValidQuantitiesAndSkipsARejectedOne() {
        backend.createUser("Seller Sen", "9876508002", "secret11");
        String mangoes = backend.createProduct("9876508002", "Mangoes", 150.0, 10, "Fruits", "Mango");
        String bananas = backend.createProduct("9876508002", "Bananas", 60.0, 40, "Fruits", "Banana");
        syncedSeller("9876508002", 2);
        SellerDashboardActivity dash = Robolectric.buildActivity(SellerDashboardActivity.class).setup().get();

        dash.findViewById(R.id.btnBulkStockUpdate).performClick();
        RecyclerView rows = dialog().findViewById(R.id.recyclerBulkStock);
        laidOut(rows);
        // Mangoes gets a valid 25, and Bananas a negative value that must be rejected.
        quantityOf(rows, "Mangoes").setText("25");
        quantityOf(rows, "Bananas").setText("-3");
        dialog().findViewById(R.id.btnSaveBulkStock).performClick();

        // The valid row reaches the server, while the rejected one keeps its old 40 both locally
        // and on the server, so one bad row does not block the rest.
        waitUntil("the new stock on the server", () -> backend.stockOf(mangoes) == 25);
        assertEquals("a negative stock is not taken", 40, DataManager.getInstance().getProductById(bananas).getQuantity());
        assertEquals(40, backend.stockOf(bananas));
    }
}
