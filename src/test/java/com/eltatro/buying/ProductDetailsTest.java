/*
 * Tests a product's screen and the features reached from it: sharing, calling, chat, follow, owner
 * edit and delete, favourites, likes, reviews and reports. open builds ProductDetailsActivity for
 * a product from BuyTestBase.product and settles it. next idles and then takes the next started
 * intent, and confirm presses the positive button of the latest AlertDialog. The app's writes
 * reach the server asynchronously, so server state is polled with waitUntil through
 * EltatroRepository's api and the favourites, followers and reviews wrappers. openMyOrders and
 * status pull order states into DataManager so the review gate can be checked.
 */
package com.eltatro.buying;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.activities.EditListingActivity;
import com.eltatro.activities.FavoritesActivity;
import com.eltatro.activities.ProductDetailsActivity;
import com.eltatro.activities.SellerProductsActivity;
import com.eltatro.activities.SellerProfileActivity;
import com.eltatro.activities.UserListActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.EltatroRepository;
import unnamed.ProductLikeEvent;
import unnamed.WishlistFragment;

/** Jobs 15, 17, 18, 19: a product's screen, favourites and likes, reviews and reports, the seller. */
public class ProductDetailsTest extends BuyTestBase {

    static ProductDetailsActivity open(String productId) {
        ProductDetailsActivity screen = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("product", product(productId))).setup().get();
        // settle lets the loads started by the screen finish before callers read its views.
        settle();
        return screen;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next(android.app.Activity screen) {
        // Idling first lets clicks that post their work start the activity before it is read. The
        // result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreenShowsTheListingAndItsButtonsReachTheSellerOrTheOwnersTools() {
        seller("Shinde Farms");
        ApiDtos.ProductRequest photo = new ApiDtos.ProductRequest();
        photo.name = "Red Onion";
        photo.price = 30;
        photo.quantity = 100;
        photo.category = "Vegetables";
        photo.subcategory = "Onion";
        // The image URL points at the backend's media path, so the pager has a photo row to tap.
        photo.imageUrls = List.of(backend.baseUrl() + "media/onion.jpg");
        String onion = backend.createProduct(SELLER, photo);
        String sellerId = backend.userId(SELLER);
        signIn("Bala", BUYER);
        ProductDetailsActivity screen = open(onion);
        // The photo opens the gallery.
        tapRow((RecyclerView) screen.mediaPager.getChildAt(0), 0);
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        assertNotNull(gallery.findViewById(R.id.vpViewerPhotos));
        gallery.dismiss();
        assertEquals("Red Onion", text(screen.getWindow().getDecorView(), R.id.tvPdName));
        assertEquals("₹30", text(screen.getWindow().getDecorView(), R.id.tvPdPrice));
        // The stock line starts with 100, the quantity seeded above.
        assertTrue(screen.stockText.getText().toString().startsWith("100"));
        assertEquals(View.GONE, screen.findViewById(R.id.layoutPdOwner).getVisibility());

        screen.findViewById(R.id.btnPdShare).performClick();
        // Share goes through a chooser. The actual share intent is wrapped in EXTRA_INTENT, and
        // its text carries a link ending in the product id.
        Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://api.marketplace.example/api/p/" + onion));
        screen.findViewById(R.id.btnPdCall).performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().endsWith("9876511111"));
        screen.findViewById(R.id.btnPdWhatsApp).performClick();
        Intent enquiry = next(screen);
        // The message button builds a link whose text query carries the enquiry. It uses the same
        // number that the dial intent ends with.
        assertTrue(enquiry.getData().toString().startsWith("https://wa.me/919876511111?text="));
        screen.findViewById(R.id.btnPdChat).performClick();
        Intent chat = next(screen);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sellerId, chat.getStringExtra("other_user_id"));
        assertEquals(onion, chat.getStringExtra("product_id"));
        screen.findViewById(R.id.layoutPdSeller).performClick();
        assertEquals(sellerId, next(screen).getStringExtra("seller_id"));
        screen.findViewById(R.id.ivPdFollow).performClick();
        // A follow from the product screen is checked on the server through the seller's follower
        // names.
        waitUntil("the seller followed", () -> followers(sellerId).contains("Bala"));

        // The owner gets edit and delete instead.
        signIn("Shinde Farms", SELLER);
        ProductDetailsActivity own = open(onion);
        assertEquals(View.VISIBLE, own.findViewById(R.id.layoutPdOwner).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.layoutPdBottomBar).getVisibility());
        own.findViewById(R.id.btnPdEdit).performClick();
        Intent edit = next(own);
        assertEquals(EditListingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(onion, edit.getStringExtra("edit_listing_product_id"));
        own.findViewById(R.id.btnPdDelete).performClick();
        confirm();
        // The screen finishes as soon as the delete is confirmed. The server-side delete is then
        // polled until getProduct answers 404.
        assertTrue(own.isFinishing());
        waitUntil("the listing deleted on the server",
                () -> call(EltatroRepository.getInstance().api.getProduct(onion)).code() == 404);
    }

    @Test
    public void aSavedProductIsAFavouriteOnTheServerAndInTheListUntilUnsaved() {
        seller("Shinde Farms");
        String tomato = listing(SELLER, "Tomato Hybrid", 20, 0, 100, "Vegetables", "Tomato", 18.53, 73.86);
        signIn("Bala", BUYER);
        ProductDetailsActivity screen = open(tomato);
        screen.findViewById(R.id.btnPdFavorite).performClick();
        // The favourite flag flips at once on click, while the server write follows later, hence
        // the wait.
        assertTrue(screen.isFavorite);
        waitUntil("the favourite on the server", () -> favourites().contains(tomato));

        FavoritesActivity favourites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        settle();
        // The FavoritesActivity is expected to hold a single fragment, the WishlistFragment, at
        // index 0.
        WishlistFragment list = (WishlistFragment) favourites.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Tomato Hybrid", list.adapter.items.get(0).getName());
        RecyclerView rows = list.recycler;
        tapRow(rows, 0);
        assertEquals(tomato, ((Product) next(favourites).getSerializableExtra("product")).getId());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivWishlistToggle).performClick();
        settle();
        // The row leaves the local list as soon as the toggle is tapped, before the server removal
        // is confirmed below.
        assertEquals("the unsaved row is gone at once", 0, list.adapter.getItemCount());
        waitUntil("the favourite removed on the server", () -> !favourites().contains(tomato));
        assertFalse(DataManager.getInstance().isFavorite(tomato));
    }

    @Test
    public void theLikesCountLikesAndUnlikesTheProductOnTheServer() {
        seller("Shinde Farms");
        String rice = listing(SELLER, "Basmati Rice", 90, 0, 100, "Grains", "Rice", 18.52, 73.85);
        signIn("Bala", BUYER);
        TextView stats = open(rice).findViewById(R.id.tvPdStats);
        // Tapping the stats line toggles a like. The local flag and the "1 likes" text change at
        // once, while the server is polled through myLikes.
        stats.performClick();
        assertTrue(DataManager.getInstance().isLiked(rice));
        // The current text is the assertion message, so a failure shows what the line actually
        // reads.
        assertTrue(stats.getText().toString(), stats.getText().toString().contains("1 likes"));
        waitUntil("the like on the server", () -> call(EltatroRepository.getInstance().api.myLikes()).body.contains(rice));
        stats.performClick();
        assertFalse(DataManager.getInstance().isLiked(rice));
        assertTrue(stats.getText().toString(), stats.getText().toString().contains("0 likes"));
        waitUntil("the like removed on the server", () -> !call(EltatroRepository.getInstance().api.myLikes()).body.contains(rice));
    }

    static List<String> favourites() {
        List<String> ids = new ArrayList<>();
        // Only the first page of 50 favourites is read, which is enough for the single product
        // these tests save.
        for (ApiDtos.ProductDto p : call(EltatroRepository.getInstance().api.listFavorites(0, 50)).body.content) ids.add(p.id);
        return ids;
    }

    @Test
    public void likesMadeElsewhereAreSyncedAndALikeQueuedOfflineIsSent() {
        seller("Shinde Farms");
        String rice = listing(SELLER, "Basmati Rice", 90, 0, 100, "Grains", "Rice", 18.52, 73.85);
        String jowar = listing(SELLER, "Jowar", 40, 0, 100, "Grains", "Jowar", 18.52, 73.85);
        signIn("Bala", BUYER);
        // A like made straight through the API, outside any screen, has to reach DataManager
        // through the sync that opening the home screen triggers.
        assertTrue(call(EltatroRepository.getInstance().api.likeProduct(rice)).isSuccessful());
        HomeTest.openHome();
        waitUntil("the likes synced", () -> DataManager.getInstance().isLiked(rice));

        User me = DataManager.getInstance().getLoggedInUser();
        // A like event for Jowar is built and logged by hand. replayPendingOps then sends what is
        // queued, and the wait requires both the server's like and an empty SyncQueue.
        new ProductLikeEvent(DataManager.getInstance(), product(jowar), me, true, jowar, true, "reel", 1).logLikeEvent();
        DataManager.getInstance().replayPendingOps();
        waitUntil("the queued like sent", () -> call(EltatroRepository.getInstance().api.myLikes()).body.contains(jowar)
                && SyncQueue.getInstance().getOperations().isEmpty());
    }

    @Test
    public void aReviewNeedsACompletedOrderAndIsThenPostedEditedAndDeleted() {
        seller("Shinde Farms");
        String potato = listing(SELLER, "Potato", 45, 0, 100, "Vegetables", "Potato", 18.52, 73.85);
        signIn("Bala", BUYER);
        ProductDetailsActivity screen = open(potato);
        screen.findViewById(R.id.btnPdWriteReview).performClick();
        // With no order for the product, Write Review only shows this toast.
        assertEquals("You can review this product after it's delivered", ShadowToast.getTextOfLatestToast());

        String orderId = order(potato, 2);
        sellerMoves(orderId, "ACCEPTED", "SHIPPED");
        // sellerMoves changes the order on the server, and opening My Orders brings the new state
        // into DataManager.
        openMyOrders();
        assertEquals("SHIPPED", status(orderId));
        // Clearing the toasts makes the next check see a new toast rather than the identical
        // earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.btnPdWriteReview).performClick();
        assertEquals("not yet: shipped is not delivered",
                "You can review this product after it's delivered", ShadowToast.getTextOfLatestToast());

        sellerMoves(orderId, "DELIVERED");
        openMyOrders();
        // After the seller marks it DELIVERED, the buyer's copy reads COMPLETED, and only now does
        // Write Review open the form.
        assertEquals("COMPLETED", status(orderId));
        screen.findViewById(R.id.btnPdWriteReview).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((RatingBar) form.findViewById(R.id.dialogRatingBar)).setRating(4);
        ((EditText) form.findViewById(R.id.dialogEtComment)).setText("Clean and dry");
        form.findViewById(R.id.btnSaveReview).performClick();
        waitUntil("the review on the server", () -> reviews(potato).size() == 1);
        assertEquals("Clean and dry", reviews(potato).get(0).comment);

        // The reviewer's own row edits and deletes it.
        String reviewId = reviews(potato).get(0).id;
        // Waiting until row 0 carries the server's id makes the edit and delete below act on the
        // stored review.
        waitUntil("the review shown under the server's id", () -> reviewId.equals(((com.eltatro.models.Review)
                ((unnamed.ListAdapterBase) screen.reviewsList.getAdapter()).getItem(0)).getId()));
        View row = rowOf(screen.reviewsList);
        row.findViewById(R.id.ivEditReview).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialogEtComment)).setText("Clean, dry and fresh");
        edit.findViewById(R.id.btnSaveReview).performClick();
        waitUntil("the review edited on the server", () -> "Clean, dry and fresh".equals(reviews(potato).get(0).comment));
        rowOf(screen.reviewsList).findViewById(R.id.ivDeleteReview).performClick();
        confirm();
        waitUntil("the review deleted on the server", () -> reviews(potato).isEmpty());
    }

    /** The buyer looks at their orders: the server's states come in. */
    static void openMyOrders() {
        com.eltatro.activities.OrdersActivity orders = Robolectric.buildActivity(
                com.eltatro.activities.OrdersActivity.class).setup().get();
        // pendingLoads reaching 0 means every load the orders screen started has finished, so
        // DataManager holds the server's states.
        waitUntil("my orders", () -> orders.pendingLoads == 0);
    }

    static String status(String orderId) {
        com.eltatro.models.Order order = DataManager.getInstance().getOrderById(orderId);
        // Returns null for an order DataManager has not loaded, so a missing order fails the
        // status check with null instead of throwing.
        return order == null ? null : order.getStatus();
    }

    static List<ApiDtos.ReviewDto> reviews(String productId) {
        return call(EltatroRepository.getInstance().api.reviewsForProduct(productId, 0, 50)).body.content;
    }

    /**
     * The list is measured at an exact width of 1080 and at most 2000 high, then laid out, so
     * findViewHolderForAdapterPosition(0) has a holder to return. On a list with no layout it
     * would return null.
     */
    static View rowOf(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aReportReachesTheServerWithItsReason() {
        seller("Shinde Farms");
        String cow = listing(SELLER, "Gir Cow", 50000, 0, 1, "Animals", "Cow", 18.52, 73.85);
        signIn("Bala", BUYER);
        ProductDetailsActivity screen = open(cow);
        screen.findViewById(R.id.tvPdReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioGroup) report.findViewById(R.id.rgReportReasons)).check(R.id.rbReportReason1);
        report.findViewById(R.id.btnReportSubmit).performClick();
        waitUntil("the report on the server", () -> !backend.reports().isEmpty());
        // The backend records each report as a map of its fields. Only one report is sent here, so
        // index 0 is it.
        Map<String, Object> sent = backend.reports().get(0);
        assertEquals(cow, sent.get("productId"));
        assertEquals("Prohibited item", sent.get("reason"));
    }

    @Test
    public void followingASellerPutsTheBuyerInTheirFollowersList() {
        seller("Shinde Farms");
        listing(SELLER, "Bajra", 35, 0, 100, "Grains", "Bajra", 18.52, 73.85);
        String sellerId = backend.userId(SELLER);
        signIn("Bala", BUYER);
        SellerProfileActivity profile = Robolectric.buildActivity(SellerProfileActivity.class,
                new Intent().putExtra("seller_id", sellerId)).setup().get();
        settle();
        profile.findViewById(R.id.btnFollowSeller).performClick();
        waitUntil("the follow on the server", () -> followers(sellerId).contains("Bala"));
        // Following also sets the local flag, which is checked after the server shows the follow.
        assertTrue(DataManager.getInstance().isFollowingSeller(sellerId));

        profile.findViewById(R.id.tvSellerFollowersCount).performClick();
        Intent followersIntent = next(profile);
        assertEquals(UserListActivity.class.getName(), followersIntent.getComponent().getClassName());
        // mode 0 is expected to open the followers list. The -1 default catches a missing extra.
        assertEquals(0, followersIntent.getIntExtra("mode", -1));
        UserListActivity followers = Robolectric.buildActivity(UserListActivity.class, followersIntent).setup().get();
        // The adapter is null until the list loads, so the wait checks for null before counting
        // the single follower.
        waitUntil("the followers list", () -> ((RecyclerView) followers.findViewById(R.id.recyclerUserList)).getAdapter() != null
                && ((RecyclerView) followers.findViewById(R.id.recyclerUserList)).getAdapter().getItemCount() == 1);

        profile.findViewById(R.id.tvSellerSeeAllProducts).performClick();
        // The intent from "see all" is passed straight in, so SellerProductsActivity gets the same
        // extras the profile sent.
        SellerProductsActivity products = Robolectric.buildActivity(SellerProductsActivity.class, next(profile)).setup().get();
        waitUntil("the seller's listings", () -> products.productAdapter != null && products.productAdapter.getItemCount() >= 1);

        // A second tap on the same button unfollows.
        profile.findViewById(R.id.btnFollowSeller).performClick();
        waitUntil("the unfollow on the server", () -> !followers(sellerId).contains("Bala"));
    }

    static List<String> followers(String sellerId) {
        List<String> names = new ArrayList<>();
        // Collects follower names rather than ids, which is why the tests check for the buyer's
        // name.
        for (ApiDtos.UserDto u : call(EltatroRepository.getInstance().api.getFollowers(sellerId)).body) names.add(u.name);
        return names;
    }
}
