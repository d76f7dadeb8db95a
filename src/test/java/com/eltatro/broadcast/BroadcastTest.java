/*
 * Robolectric tests of sending a listing to the seller's broadcast contacts from My Products,
 * checking each step on screen, in DataManager and on the backend. Each test seeds the backend
 * with a user, post credits and products, signs in, then drives screens by clicking views and
 * waits on dialogs, toasts or server state. The steps covered are importing contacts from the
 * phone, the credit charged for a broadcast, listing and deleting contacts from the profile, and
 * refusing a send when credits or chosen contacts are missing. Before each test, DeviceContacts is
 * installed with two rows, so every import here offers exactly those two names.
 */
package com.eltatro.broadcast;

import static com.eltatro.selling.ManageListingsTest.row;
import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BroadcastTest extends AppTestCase {

    @Before
    public void phoneBook() {
        // Registering under the "com.android.contacts" authority makes the app's contacts queries
        // reach DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
        // The rows are static, so each test starts from these two; the numbers come in two
        // formats, one spaced and one with a +91 prefix.
        DeviceContacts.rows = new String[][]{{"Ravi Kumar", "98765 43210"}, {"Sunita Patil", "+91 91234 56789"}};
        // READ_CONTACTS is granted before any test runs, so the import sheet can read from
        // DeviceContacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** My Products with this listing picked for sending. */
    static MyProductsActivity pick(String listing) {
        // The clicks follow the screen's order: the notify button, then the listing's row, then
        // send. The dialog that send opens is the one notifyDialog() reads afterwards.
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        // The listing arrives asynchronously, so its row can be null right after setup.
        waitUntil("the listing shown", () -> row(screen, listing) != null);
        screen.findViewById(R.id.btnNotifyProducts).performClick();
        row(screen, listing).performClick();
        screen.findViewById(R.id.btnSendProductNotify).performClick();
        return screen;
    }

    static AlertDialog notifyDialog() {
        // Cast to AlertDialog so tests can reach its positive and neutral buttons.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(int res, Object... args) {
        // Formats a string resource with arguments; for example, msg_notify_contacts_prompt with 2
        // gives the prompt for two contacts.
        return RuntimeEnvironment.getApplication().getString(res, args);
    }

    /** The signed-in seller's broadcast contacts on the server. */
    static int serverContacts() {
        try {
            // Reads the count through the API with a synchronous execute(), so it reflects what
            // the server holds rather than the local copy.
            return unnamed.EltatroRepository.getInstance().api.listContacts().execute().body.size();
        } catch (Exception e) {
            // Any network or parse failure fails the test instead of returning a count.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aListingIsSentToImportedContactsForOneCredit() {
        // Three credits and one broadcast to two contacts should leave 2, so a single credit is
        // charged for the whole send.
        backend.createUser("Seller Sen", "9876506001", "secret11");
        backend.setPostCredits("9876506001", 3);
        backend.createProduct("9876506001", "Mangoes", 150.0, 10, "Fruits", "Mango");
        SignedIn.login("9876506001", "secret11");
        // DataManager's user sync reads the signed-in user back (users/{id}) and keeps the credits.
        DataManager.getInstance().fetchUsersForProducts();
        // No running HTTP calls plus an idle main looper means the sync's callback has stored the
        // user before its credits are read.
        waitUntil("the user sync", () -> unnamed.EltatroRepository.getInstance().httpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, DataManager.getInstance().getLoggedInUser().getPostCredits());
        MyProductsActivity screen = pick("Mangoes");

        // No contacts yet: the dialog offers to add them from the phone.
        assertNotNull(withText(dialog(), text(R.string.msg_notify_contacts_empty)));
        // With no contacts, the dialog's send button is not shown.
        assertNotEquals(android.view.View.VISIBLE, notifyDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        notifyDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil("the import sheet", () -> dialog().findViewById(R.id.recyclerImportContacts) != null
                && withText(laidOut(dialog().findViewById(R.id.recyclerImportContacts)), "Ravi Kumar") != null);
        // Select all picks both provider rows, so there are 2 contacts locally at once, while the
        // server count is awaited separately.
        dialog().findViewById(R.id.tvImportSelectAll).performClick();
        dialog().findViewById(R.id.btnImportConfirm).performClick();
        assertEquals(2, DataManager.getInstance().loadBroadcastContacts().size());
        waitUntil("the contacts on the server", () -> serverContacts() == 2);

        // Tapping send again opens a fresh dialog, which now prompts with the contact count, 2.
        screen.findViewById(R.id.btnSendProductNotify).performClick();
        assertNotNull(withText(dialog(), text(R.string.msg_notify_contacts_prompt, 2)));
        notifyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast's count is formatted from the string "2".
        waitUntil("the broadcast sent", () -> text(R.string.whatsapp_api_broadcast_sent, "2").equals(ShadowToast.getTextOfLatestToast()));
        // Both the server and the local user must drop from 3 to 2.
        assertEquals(2, backend.postCredits("9876506001"));
        assertEquals(2, DataManager.getInstance().getLoggedInUser().getPostCredits());

        // The profile's contacts row lists them with what they got; one is deleted, on the server too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the profile fragment attach before its contacts item is clicked.
        main.selectTab(R.id.nav_profile);
        shadowOf(Looper.getMainLooper()).idle();
        main.profileFragment.contactsItem.performClick();
        // A status starting "Got 1 post" shows that the broadcast was recorded against this
        // contact.
        waitUntil("the saved contacts with their status", () -> contactRow("Ravi Kumar") != null
                && ((TextView) contactRow("Ravi Kumar").findViewById(R.id.tvContactRowStatus)).getText().toString().startsWith("Got 1 post"));
        contactRow("Ravi Kumar").findViewById(R.id.ivContactRowDelete).performClick();
        // Idling lets the delete reach the list before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(contactRow("Ravi Kumar"));
        assertNotNull(contactRow("Sunita Patil"));
        waitUntil("the contact deleted on the server", () -> serverContacts() == 1);
    }

    @Test
    public void theStartKeepsTheSellersCreditsFromTheServer() {
        backend.createUser("Seller Sen", "9876506005", "secret11");
        backend.setPostCredits("9876506005", 2);
        backend.createProduct("9876506005", "Pomegranates", 120.0, 10, "Fruits", "Pomegranate");
        backend.createProduct("9876506005", "Grapes", 90.0, 10, "Fruits", "Grapes");
        SignedIn.login("9876506005", "secret11");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The start's refreshes read the owners back (users/batch), the seller among them.
        waitUntil("the start's requests", () -> {
            // Each poll advances the main looper by one second so the start's posted work runs.
            // Polling ends once no HTTP call is running and the users are loaded.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return unnamed.EltatroRepository.getInstance().httpClient.dispatcher().runningCallsCount() == 0
                    && !DataManager.getInstance().loadUsers().isEmpty();
        });
        // 2 is the server's value, so the start did not lose the credits.
        assertEquals(2, DataManager.getInstance().getLoggedInUser().getPostCredits());
    }

    /** The row of the broadcast-contacts sheet showing this contact. */
    static View contactRow(String name) {
        // Lays out the contacts sheet's list and scans only its attached children. It returns null
        // when no row shows the name, which tests use to check a deletion.
        RecyclerView list = (RecyclerView) laidOut(dialog().findViewById(R.id.recyclerBroadcastContacts));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void withTooFewCreditsNothingIsSent() {
        SignedIn.Other seller = SignedIn.as("Seller Sen", "9876506002", "secret11");
        // The contact is created through the API as this seller before the app signs in, so the
        // app can only get it through refreshData.
        seller.call("POST", "contacts", new com.eltatro.api.dto.ApiDtos.ContactRequest("Ravi Kumar", "9876543210"));
        backend.setPostCredits("9876506002", 0);
        backend.createProduct("9876506002", "Mangoes", 150.0, 10, "Fruits", "Mango");
        SignedIn.login("9876506002", "secret11");
        DataManager.getInstance().refreshData();
        waitUntil("my contacts synced", () -> {
            // Each poll runs 500 ms of main-looper time until the one contact is stored locally.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return DataManager.getInstance().loadBroadcastContacts().size() == 1;
        });
        MyProductsActivity screen = pick("Mangoes");

        // With a contact present the send button is shown, but the seller has 0 credits.
        notifyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView error = screen.findViewById(R.id.tvMpNotifyError);
        assertEquals(android.view.View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains(text(R.string.msg_no_post_credits_free)));
        // The seller's broadcast list on the server is empty, so nothing was sent.
        assertTrue(seller.call("GET", "whatsapp/broadcasts", null).contains("\"content\":[]"));
    }

    @Test
    public void anImportWithNoContactChosenAddsNone() {
        backend.createUser("Seller Sen", "9876506003", "secret11");
        backend.createProduct("9876506003", "Mangoes", 150.0, 10, "Fruits", "Mango");
        SignedIn.login("9876506003", "secret11");
        pick("Mangoes");
        notifyDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil("the import sheet", () -> dialog().findViewById(R.id.btnImportConfirm) != null);

        dialog().findViewById(R.id.btnImportConfirm).performClick();
        assertEquals(text(R.string.imp_none_selected), ShadowToast.getTextOfLatestToast());
        assertTrue(DataManager.getInstance().loadBroadcastContacts().isEmpty());
        assertEquals(0, serverContacts());
    }
}
