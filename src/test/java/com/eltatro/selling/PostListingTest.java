/*
 * Walks the add-listing wizard of My Products step by step and follows the listing into its
 * background upload. Save records a job in PendingListingStore, WorkManager runs unique work named
 * "listing-upload-" plus the job's id, and the listing then shows up on the server through mine().
 * The backend can refuse one upload chunk, and the tests use this to check a resend after a 409
 * and a failed upload after a 400. A later restart posts a listing that was left waiting, while a
 * failed one is not run again. The public helpers here are reused by SyncTest and
 * ManageListingsTest.
 */
package com.eltatro.selling;

import static com.eltatro.testing.Views.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.eltatro.R;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.testing.AppTestCase;
import com.eltatro.testing.SignedIn;
import com.eltatro.utils.PendingListingStore;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ImageSource;

public class PostListingTest extends AppTestCase {

    static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a real 64 by 48 pixel JPEG, all black because a new RGB image is zero-filled,
        // into the cache directory so the upload has an actual file to send.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    static List<WorkInfo> uploads(String listingId) {
        try {
            // get() blocks on WorkManager's future for the unique work's runs.
            return WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("listing-upload-" + listingId).get();
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so this can be called inside the lambdas
            // of waitUntil.
            throw new AssertionError(e);
        }
    }

    public static boolean uploadEnded(String listingId, WorkInfo.State state) {
        List<WorkInfo> w = uploads(listingId);
        // Only the latest run of the unique work counts, and an empty list counts as false, so a
        // wait keeps going until the work has been enqueued.
        return !w.isEmpty() && w.get(w.size() - 1).getState() == state;
    }

    /** The signed-in seller's listings on the server. */
    public static List<ApiDtos.ProductDto> mine() {
        try {
            // The call runs synchronously on the test thread and returns the response body's list.
            return unnamed.EltatroRepository.getInstance().api.myProductsAll().execute().body;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the add-listing wizard of My Products. */
    public static Dialog openWizard(MyProductsActivity screen) {
        screen.findViewById(R.id.fabAddProduct).performClick();
        return ShadowDialog.getLatestDialog();
    }

    public static void next(Dialog form) {
        form.findViewById(R.id.btnWizardNext).performClick();
        // Idling applies the step change posted by the click before the caller looks at the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step 1: the name and a photo from the gallery. */
    static void basics(MyProductsActivity screen, Dialog form, String name) throws Exception {
        ((EditText) form.findViewById(R.id.etProdName)).setText(name);
        form.findViewById(R.id.btnPickPhoto).performClick();
        // Item 1 of the chooser starts a picker for a result, and the test answers it with
        // RESULT_OK and the file URI of a freshly written photo.
        pickItem(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(name + ".jpg"))));
        shadowOf(Looper.getMainLooper()).idle();
        next(form);
    }

    /** Steps 3 and 4: price, stock, place; then Save. Returns the queued listing's id. */
    public static String priceAndSave(Dialog form) {
        ((EditText) form.findViewById(R.id.etProdPrice)).setText("40");
        ((EditText) form.findViewById(R.id.etProdQuantity)).setText("100");
        next(form);
        ((EditText) form.findViewById(R.id.etProdLocation)).setText("Nashik");
        form.findViewById(R.id.btnSaveProduct).performClick();
        // Idling lets the save finish, after which the wizard is expected to be closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        List<ImageSource> jobs = PendingListingStore.getInstance(RuntimeEnvironment.getApplication()).jobs;
        // The newest job is the one just queued, since jobs are read from the end of the store's
        // list.
        return jobs.get(jobs.size() - 1).id;
    }

    @Test
    public void theWizardPostsAListingThatIsUploadedInTheBackground() throws Exception {
        SignedIn.user("Seller Sen", "9876504001", "secret11");
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        Dialog form = openWizard(screen);
        basics(screen, form, "Red onions");
        form.findViewById(R.id.rowCategoryChoice).performClick();
        tapText("Vegetables");
        tapText("Onion");
        next(form);
        String id = priceAndSave(form);

        waitUntil("the upload work done", () -> uploadEnded(id, WorkInfo.State.SUCCEEDED));
        // The work finishing and the listing reaching the server are awaited separately, as one
        // does not imply the other.
        waitUntil("the listing on the server", () -> mine().size() == 1);
        ApiDtos.ProductDto posted = mine().get(0);
        assertEquals("Red onions", posted.name);
        assertEquals("Onion", posted.subcategory);
        assertEquals(100, posted.quantity);
        // The first image URL points into the server's "/media/" path, so the photo itself was
        // uploaded.
        assertTrue(posted.imageUrls.get(0).contains("/media/"));

        // The upload notification says it is live and opens My Products.
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The first notification is taken, which relies on the upload's notification being the
        // only one posted.
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("listing_uploads", done.getChannelId());
        assertEquals("Red onions is live", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MyProductsActivity.class.getName(),
                shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aStepWithARequiredFieldLeftEmptyDoesNotMoveOn() throws Exception {
        SignedIn.user("Seller Sen", "9876504002", "secret11");
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        Dialog form = openWizard(screen);

        // Pressing next on an empty form sets an error on the name and keeps the basics step
        // showing.
        next(form);
        assertNotNull(((EditText) form.findViewById(R.id.etProdName)).getError());
        assertEquals(View.VISIBLE, form.findViewById(R.id.stepBasics).getVisibility());

        basics(screen, form, "Tomatoes");
        form.findViewById(R.id.rowCategoryChoice).performClick();
        tapText("Vegetables");
        tapText("Tomato");
        // The first next leaves the category step, and the second tries to leave the price step
        // with no price given.
        next(form);
        next(form);
        assertNotNull("no price", ((EditText) form.findViewById(R.id.etProdPrice)).getError());
        assertEquals(View.VISIBLE, form.findViewById(R.id.stepPrice).getVisibility());
        // No job was queued, so nothing was left behind for upload.
        assertTrue(PendingListingStore.getInstance(screen).jobs.isEmpty());
    }

    @Test
    public void aClosedWizardKeepsItsDraftForTheNextOne() {
        SignedIn.user("Seller Sen", "9876504005", "secret11");
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        Dialog form = openWizard(screen);
        ((EditText) form.findViewById(R.id.etProdName)).setText("Green chillies");
        // Closing the wizard asks for confirmation, and pressing its positive button closes the
        // form.
        form.findViewById(R.id.btnFormClose).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());

        Dialog again = openWizard(screen);
        shadowOf(Looper.getMainLooper()).idle();
        // The reopened wizard shows the name typed before it was closed.
        assertEquals("Green chillies", ((EditText) again.findViewById(R.id.etProdName)).getText().toString());
    }

    @Test
    public void aRefusedChunkIsSentAgainAndAnOwnCategoryIsCreated() throws Exception {
        SignedIn.user("Seller Sen", "9876504003", "secret11");
        // The backend refuses the next chunk with 409. The test expects the chunk to be sent
        // again, the work to succeed and the pending refusal count to drop to 0.
        backend.refuseNextChunk(409);
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        Dialog form = openWizard(screen);
        basics(screen, form, "Dragon fruit");
        form.findViewById(R.id.rowCategoryChoice).performClick();
        tapText("Add your own category");
        // A category of the seller's own is named in a dialog; the wait below holds until its name
        // shows in the wizard.
        first(dialog(), EditText.class).setText("Exotic fruit");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the category created", () -> withText(form.getWindow().getDecorView(), "Exotic fruit") != null);
        next(form);
        String id = priceAndSave(form);

        waitUntil("the upload work done", () -> uploadEnded(id, WorkInfo.State.SUCCEEDED));
        assertEquals("the chunk was refused once", 0, backend.pendingChunkRefusals());
        waitUntil("the listing on the server", () -> mine().size() == 1);
        assertEquals("Exotic fruit", mine().get(0).category);
        assertTrue(mine().get(0).imageUrls.get(0).contains("/media/"));
    }

    @Test
    public void aFailedUploadIsNotQueuedAgainAtStartButAWaitingOneIs() throws Exception {
        SignedIn.user("Seller Sen", "9876504004", "secret11");
        // A 400 refusal ends this upload's work FAILED, and the job's status in the store becomes
        // "FAILED".
        backend.refuseNextChunk(400);
        MyProductsActivity screen = Robolectric.buildActivity(MyProductsActivity.class).setup().get();
        Dialog form = openWizard(screen);
        basics(screen, form, "Potatoes");
        form.findViewById(R.id.rowCategoryChoice).performClick();
        tapText("Vegetables");
        tapText("Potato");
        next(form);
        String failed = priceAndSave(form);
        waitUntil("the upload failed", () -> uploadEnded(failed, WorkInfo.State.FAILED));
        PendingListingStore store = PendingListingStore.getInstance(screen);
        assertEquals("FAILED", store.findJob(failed).status);

        // A listing left waiting by an earlier run whose work is gone.
        ImageSource waiting = new com.google.gson.Gson().fromJson(
                new com.google.gson.Gson().toJson(store.findJob(failed)), ImageSource.class);
        waiting.id = "left-waiting";
        waiting.status = "WAITING";
        waiting.title = "Garlic";
        waiting.productJson = waiting.productJson.replace("Potatoes", "Garlic").replace(failed, "left-waiting");
        waiting.photoPath = photo("garlic.jpg").getPath();
        // The copy is stored as if an earlier run had left it waiting without any work to carry
        // it.
        store.upsertJob(waiting);

        // After the restart only the waiting listing is posted; the failed job's unique work still
        // holds a single FAILED run.
        restartApp();
        waitUntil("the waiting listing posted", () -> mine().size() == 1);
        assertEquals("Garlic", mine().get(0).name);
        assertEquals("the failed upload ran once only", 1, uploads(failed).size());
        assertEquals(WorkInfo.State.FAILED, uploads(failed).get(0).getState());
    }
}
