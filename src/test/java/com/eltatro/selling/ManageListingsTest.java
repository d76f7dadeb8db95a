/*
 * Tests the seller's own listings. The backend creates the listings and MyProductsActivity shows
 * them. Each row's edit, renew and delete buttons are pressed, and every change is checked first
 * on the server through mine() and then on the row. The row and onServer helpers find a listing on
 * screen or on the server, and SyncTest reuses row. The last two tests open EditListingActivity
 * directly and start MyProductsActivity with the extras of a just-posted listing.
 */
package com.eltatro.selling;

import static com.eltatro.selling.PostListingTest.mine;
import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.EditListingActivity;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ManageListingsTest extends AppTestCase {

    /** The row of My Products showing this listing. */
    public static View row(MyProductsActivity screen, String name) {
        // The RecyclerView is measured and laid out by hand at 1080 by 5000 pixels so that its
        // children exist; the height leaves room for every row these tests show.
        RecyclerView list = screen.findViewById(R.id.recyclerMyProducts);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first child that holds the given text somewhere in its views, or null
            // when there is none, which the waits use to see that a row is gone.
            if (withText(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        return null;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String expiry(MyProductsActivity screen, String name) {
        // The row has to exist here; a missing row ends in a NullPointerException.
        return ((TextView) row(screen, name).findViewById(R.id.tvSellerProductExpiry)).getText().toString();
    }

    static ApiDtos.ProductDto onServer(String name) {
        // Matches the exact name and returns null when the listing is absent, which lets the
        // delete wait detect its removal.
        for (ApiDtos.ProductDto p : mine()) if (p.name.equals(name)) return p;
        return null;
    }

    @Test
    public void myListingsAreEditedRenewedAndDeletedFromTheList() {
        SignedIn.user("Seller Sen", "9876505001", "secret11");
        backend.createProduct("9876505001", "Mangoes", 150.0, 10, "Fruits", "Mango");
        backend.createProduct("9876505001", "Bananas", 60.0, 40, "Fruits", "Banana");
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        // Rows are filled in asynchronously, so both listings are awaited before any button is
        // pressed.
        waitUntil("my listings shown", () -> row(screen, "Mangoes") != null && row(screen, "Bananas") != null);

        row(screen, "Mangoes").findViewById(R.id.btnEditProduct).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etProdPrice)).setText("180");
        form.findViewById(R.id.btnSaveProduct).performClick();
        waitUntil("the new price on the server", () -> onServer("Mangoes").price == 180.0);
        // The row shows the new price with the rupee sign, so "₹180" appears once the list picks
        // up the change.
        waitUntil("the new price on the row", () -> withText(row(screen, "Mangoes"), "₹180") != null);

        // The server's expiry and the row's expiry text are both captured before renewing. The
        // renew then has to change each of them and push the server's expiry more than 55 days
        // past now.
        String before = onServer("Bananas").expiresAt;
        String expiry = expiry(screen, "Bananas");
        row(screen, "Bananas").findViewById(R.id.btnRenewProduct).performClick();
        waitUntil("the listing renewed", () -> !onServer("Bananas").expiresAt.equals(before));
        assertTrue(Instant.parse(onServer("Bananas").expiresAt).isAfter(Instant.now().plus(55, ChronoUnit.DAYS)));
        waitUntil("the new expiry on the row", () -> !expiry(screen, "Bananas").equals(expiry));

        row(screen, "Mangoes").findViewById(R.id.btnDeleteProduct).performClick();
        // Delete asks for confirmation, and confirm() presses its positive button.
        confirm();
        waitUntil("the listing deleted", () -> onServer("Mangoes") == null);
        waitUntil("the row gone", () -> row(screen, "Mangoes") == null);
    }

    @Test
    public void editListingOpensTheFormOfOneListing() {
        SignedIn.user("Seller Sen", "9876505002", "secret11");
        String id = backend.createProduct("9876505002", "Cashews", 900.0, 5, "Dry fruits", "Cashew");
        // The intent carries only the listing's id at first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditListingActivity.class)
                .putExtra("edit_listing_product_id", id);
        // A listing the app knows nothing about has nothing to edit: the screen closes.
        assertTrue(Robolectric.buildActivity(EditListingActivity.class, intent).setup().get().isFinishing());

        // toProduct turns the server's copy into a Product. Passing it as an extra lets the screen
        // open its form, filled with the current values.
        Product product = unnamed.EltatroRepository.toProduct(onServer("Cashews"));
        Robolectric.buildActivity(EditListingActivity.class, intent.putExtra("edit_listing_product", product)).setup();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Cashews", ((EditText) form.findViewById(R.id.etProdName)).getText().toString());
        ((EditText) form.findViewById(R.id.etProdQuantity)).setText("12");
        form.findViewById(R.id.btnSaveProduct).performClick();
        // The changed stock of 12 is read straight from the backend.
        waitUntil("the new stock on the server", () -> backend.stockOf(id) == 12);
    }

    @Test
    public void aJustPostedListingIsAnnouncedWhenMyProductsOpens() {
        SignedIn.user("Seller Sen", "9876505003", "secret11");
        // The extras stand for a listing the wizard has just handed over and that is still
        // uploading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProductsActivity.class)
                .putExtra("new_product_id", "still-uploading").putExtra("new_product_uploading", true);
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shows the posting toast, and its fragment keeps the id so that it can find
        // the listing later.
        assertEquals(screen.getString(R.string.lu_toast_posting), ShadowToast.getTextOfLatestToast());
        assertEquals("still-uploading", screen.fragment.pendingAddedId);
    }
}
