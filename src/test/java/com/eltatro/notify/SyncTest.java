/*
 * Exercises the app's offline handling. Network callbacks registered with the shadow
 * ConnectivityManager are called by hand, either to flip DataManager's offline flag or to make
 * queued work resend. The backend's reachability is switched off so that edits and creates land in
 * SyncQueue instead of on the server. The main looper is advanced with idle so that posted and
 * delayed work runs. The last test also winds back the fetch times kept by DataManager and
 * CatalogManager, so the foreground refresh treats its data as stale.
 */
package com.eltatro.notify;

import static com.eltatro.selling.ManageListingsTest.row;
import static com.eltatro.selling.PostListingTest.mine;
import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;

import com.eltatro.R;
import com.eltatro.activities.MainActivity;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.selling.PostListingTest;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.PendingListingStore;
import com.eltatro.utils.SyncQueue;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CatalogManager;
import unnamed.ImageSource;
import unnamed.SyncNetworkCallback;

public class SyncTest extends AppTestCase {

    /** The system tells the app's network callbacks that a network is back. */
    static void networkReturns() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb instanceof SyncNetworkCallback) cb.onAvailable(cm.getActiveNetwork());
        }
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock and runs the tasks that fall due in that span;
        // for example, idle(300_000) moves five minutes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppIsOfflineWhileTheNetworkIsLostAndOnlineWhenItReturns() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        assertFalse(DataManager.getInstance().offline);
        // Every registered callback is told here, so the flag is checked against the system's lost
        // and available events whichever callback handles them.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onLost(cm.getActiveNetwork());
        // The flag is read only after idling, which lets an update that is posted to the main
        // looper take effect first.
        idle(100);
        assertTrue(DataManager.getInstance().offline);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        idle(100);
        assertFalse(DataManager.getInstance().offline);
    }

    @Test
    public void anEditMadeWhileTheServerIsUnreachableIsSentWhenTheNetworkReturns() {
        backend.createUser("Seller Sen", "9876511001", "secret11");
        String mangoes = backend.createProduct("9876511001", "Mangoes", 150.0, 10, "Fruits", "Mango");
        SignedIn.login("9876511001", "secret11");
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        waitUntil("my listing shown", () -> row(screen, "Mangoes") != null);

        backend.setReachable(false);
        row(screen, "Mangoes").findViewById(R.id.btnEditProduct).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etProdPrice)).setText("175");
        form.findViewById(R.id.btnSaveProduct).performClick();
        // With the server unreachable, the save cannot reach it; the test expects exactly one
        // queued operation instead.
        waitUntil("the edit queued", () -> SyncQueue.getInstance().getOperations().size() == 1);

        backend.setReachable(true);
        // Making the server reachable again is not enough on its own; the test also sends the
        // network-back event that sets off the resend.
        networkReturns();
        // mine() lists the seller's listings on the server, and index 0 is the only one, the
        // edited listing.
        waitUntil("the edit on the server", () -> mine().get(0).price == 175.0);
        waitUntil("the queue empty", () -> SyncQueue.getInstance().getOperations().isEmpty());
    }

    @Test
    public void aListingAddedAndDeletedWhileOfflineIsNeverSent() {
        backend.createUser("Seller Sen", "9876511002", "secret11");
        SignedIn.login("9876511002", "secret11");
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        backend.setReachable(false);

        // A listing without a photo: the upload work goes straight to creating it, which fails.
        Dialog form = PostListingTest.openWizard(screen);
        ((EditText) form.findViewById(R.id.etProdName)).setText("Garlic");
        PostListingTest.next(form);
        form.findViewById(R.id.rowCategoryChoice).performClick();
        tapText("Vegetables");
        tapText("Onion");
        PostListingTest.next(form);
        // job is the id of the PendingListingStore entry. The test expects its upload work to
        // report SUCCEEDED even though the create could not reach the server, with the create left
        // as the single queued operation.
        String job = PostListingTest.priceAndSave(form);
        waitUntil("the create queued", () -> PostListingTest.uploadEnded(job, WorkInfo.State.SUCCEEDED)
                && SyncQueue.getInstance().getOperations().size() == 1);

        waitUntil("the listing shown", () -> row(screen, "Garlic") != null);
        row(screen, "Garlic").findViewById(R.id.btnDeleteProduct).performClick();
        confirm();
        // Deleting a listing whose create is still queued leaves the queue empty, so there is
        // nothing left to send for it.
        waitUntil("the create and the delete cancelled out", () -> SyncQueue.getInstance().getOperations().isEmpty());

        backend.setReachable(true);
        networkReturns();
        // A second of idling after the network returns gives any replay time to run; an empty list
        // on the server then shows the listing was never sent.
        idle(1000);
        assertTrue(mine().isEmpty());
    }

    @Test
    public void theForegroundRefreshBringsServerChangesAndANewCatalog() throws Exception {
        backend.createUser("Seller Sen", "9876511003", "secret11");
        String mangoes = backend.createProduct("9876511003", "Mangoes", 150.0, 10, "Fruits", "Mango");
        SignedIn.Other buyer = SignedIn.as("Buyer Bose", "9876511004", "secret22");
        User me = SignedIn.login("9876511003", "secret11");
        // A process that has not fetched the catalog yet.
        CatalogManager.lastModified = 0L;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition idles for half a second each time it is checked, so delayed refresh work
        // runs while the test waits.
        waitUntil("the first sync", () -> {
            idle(500);
            return DataManager.getInstance().getProductById(mangoes) != null;
        });

        ApiDtos.OrderRequest order = new ApiDtos.OrderRequest();
        order.productId = mangoes;
        order.quantity = 2;
        order.deliveryAddress = "Nashik";
        // The buyer orders 2 of the 10 in stock through the API, which is why the stock checked
        // later is 8.
        buyer.call("POST", "orders", order);
        String grapes = backend.createProduct("9876511003", "Grapes", 90.0, 30, "Fruits", "Grapes");
        // The next catalog's Spices category is what the final wait looks for.
        backend.setCatalogJson(CATALOG_V2);

        // The refresh loop comes back every five minutes while the app is in front; the feed and
        // the catalog (fetched at most every six hours) read the wall clock, moved on here too.
        DataManager.getInstance().homeFeedFetchedAt -= 300_000L;
        CatalogManager.lastModified -= 6 * 3_600_000L;
        // Five minutes (300_000 ms) on the looper lets the repeating refresh fire once more.
        idle(300_000);
        waitUntil("the changes synced", () -> {
            idle(500);
            return DataManager.getInstance().getProductById(grapes) != null
                    && !DataManager.getInstance().getOrdersForOwner(me.getUserId()).isEmpty();
        });
        // 10 in stock minus the 2 ordered gives 8, brought down from the server by the refresh.
        assertEquals(8, DataManager.getInstance().getProductById(mangoes).getQuantity());
        waitUntil("the new catalog", () -> CatalogManager.getCatalog().getCategory("Spices") != null);
    }

    /**
     * A minimal catalog at revision 2 with a single category, Spices, holding one subcategory.
     */
    static final String CATALOG_V2 = "{\"version\":\"2\",\"revision\":2,\"fields\":{},\"categories\":["
            + "{\"key\":\"Spices\",\"label\":{\"en\":\"Spices\"},\"emoji\":\"🌶\",\"color\":\"#AA3300\",\"subs\":["
            + "{\"key\":\"Turmeric\",\"label\":{\"en\":\"Turmeric\"},\"fields\":[],\"stockUnits\":[\"kg\"]}]}],"
            + "\"aliases\":{},\"prohibited\":[],\"prohibitedAnimals\":[]}";
}
