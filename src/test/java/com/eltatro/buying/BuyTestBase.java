package com.eltatro.buying;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.testing.AppTestCase;
import com.eltatro.utils.DataManager;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ApiCall;
import unnamed.EltatroRepository;
import unnamed.MessageListResult;
import unnamed.MessageSink;

/**
 * Buying and orders tests: a user signed in the way LoginCallback.onLoggedIn stores a session,
 * listings and orders made over the API (as other users would, from their phones), the device's
 * place, and taps on list rows.
 */
public abstract class BuyTestBase extends AppTestCase {
    public static final String SELLER = "9876511111";
    public static final String BUYER = "9876522222";

    /** Sends a call as the app does and waits for the answer. */
    public static <T> MessageListResult<T> call(ApiCall<T> call) {
        // The answer comes back on another thread, so it is held in atomic references that
        // waitUntil polls.
        AtomicReference<MessageListResult<T>> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        call.enqueue(new MessageSink<T>() {
            @Override public void onResponse(ApiCall<T> c, MessageListResult<T> response) { result.set(response); }
            @Override public void onFailure(ApiCall<T> c, Throwable t) { failure.set(t); }
        });
        waitUntil("the call", () -> result.get() != null || failure.get() != null);
        // Only a failed call throws; an error response is returned, and callers check
        // isSuccessful.
        if (failure.get() != null) throw new AssertionError(failure.get());
        return result.get();
    }

    /** Creates the account if needed and stores its session as the app's login does; returns the user id. */
    public static String signIn(String name, String mobile) {
        // Every account here uses the password "secret11", so a later login or asUser works for
        // any of them.
        if (backend.userId(mobile) == null) backend.createUser(name, mobile, "secret11");
        EltatroRepository repo = EltatroRepository.getInstance();
        MessageListResult<ApiDtos.AuthResponseDto> r = call(repo.api.login(new ApiDtos.LoginRequest(mobile, "secret11")));
        assertTrue(r.isSuccessful());
        User user = EltatroRepository.toUser(repo, r.body.user, null);
        DataManager dm = DataManager.getInstance();
        // Stored under the keys the app reads for its session; guest_browsing is removed so an
        // earlier guest mode does not stay on, and commit writes it before returning.
        dm.prefs.edit().putString("logged_in_user", dm.json.toJson(user))
                .putString("access_token", r.body.accessToken)
                .putString("refresh_token", r.body.refreshToken).remove("guest_browsing").commit();
        // The same tokens and user id are set on the repository in memory, so the next calls are
        // made as this user.
        repo.accessToken = r.body.accessToken;
        repo.refreshToken = r.body.refreshToken;
        repo.sessionUserId = user.getUserId();
        return user.getUserId();
    }

    /** The seller's account (made once per test class, as the backend lives that long). */
    public static void seller(String name) {
        if (backend.userId(SELLER) == null) backend.createUser(name, SELLER, "secret11");
    }

    public static void browseAsGuest() {
        DataManager.getInstance().prefs.edit().putBoolean("guest_browsing", true).commit();
    }

    /** Runs API calls as another user (on their own phone), then puts the app's session back. */
    public static void asUser(String mobile, Runnable calls) {
        EltatroRepository repo = EltatroRepository.getInstance();
        // Only the tokens are swapped; the user id and the stored session stay the signed-in
        // user's.
        String access = repo.accessToken;
        String refresh = repo.refreshToken;
        MessageListResult<ApiDtos.AuthResponseDto> r = call(repo.api.login(new ApiDtos.LoginRequest(mobile, "secret11")));
        repo.accessToken = r.body.accessToken;
        repo.refreshToken = r.body.refreshToken;
        try {
            calls.run();
        } finally {
            repo.accessToken = access;
            repo.refreshToken = refresh;
        }
    }

    /** A listing of the seller at a place; an offer when original > price. */
    public static String listing(String sellerMobile, String name, double price, double original, int quantity,
                                 String category, String subcategory, double lat, double lng) {
        ApiDtos.ProductRequest r = new ApiDtos.ProductRequest();
        r.name = name;
        r.price = price;
        // An original price of 0 or less means no offer.
        r.originalPrice = original > 0 ? original : null;
        r.quantity = quantity;
        r.category = category;
        r.subcategory = subcategory;
        r.latitude = lat;
        r.longitude = lng;
        // The place is given by latitude and longitude; every listing has the same location text.
        r.location = "Kothrud, Pune";
        return backend.createProduct(sellerMobile, r);
    }

    /** The product as the app reads it from the server. */
    public static Product product(String id) {
        return EltatroRepository.toProduct(call(EltatroRepository.getInstance().api.getProduct(id)).body);
    }

    /** The signed-in user orders over the API; returns the order id. */
    public static String order(String productId, int quantity) {
        ApiDtos.OrderRequest req = new ApiDtos.OrderRequest();
        req.productId = productId;
        req.quantity = quantity;
        req.deliveryAddress = "Kothrud, Pune";
        MessageListResult<ApiDtos.OrderDto> r = call(EltatroRepository.getInstance().api.placeOrder(req));
        assertTrue(r.isSuccessful());
        return r.body.id;
    }

    /** The seller moves an order through these API statuses from their phone. */
    public static void sellerMoves(String orderId, String... statuses) {
        asUser(SELLER, () -> {
            for (String status : statuses) {
                // Stops at the first status the server refuses; the failure message names that
                // status.
                assertTrue(status, call(EltatroRepository.getInstance().api.updateOrderStatus(orderId,
                        new ApiDtos.UpdateOrderStatusRequest(status))).isSuccessful());
            }
        });
    }

    /** The order's status on the server. */
    public static String serverStatus(String orderId) {
        return call(EltatroRepository.getInstance().api.getOrder(orderId)).body.status;
    }

    /** Grants location and puts the device at this place. */
    public static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time, so the fix is recent.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = app.getSystemService(LocationManager.class);
        // The GPS provider is enabled before the fix is sent.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(lm).simulateLocation(fix);
    }

    /** Lays the list out and taps the row at this position. */
    public static void tapRow(RecyclerView list, int position) {
        // 1080 wide and at most 4000 tall; a row that falls outside the laid-out height has no
        // holder, and the assert fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
    }

    /** Lets the app's network work and posted steps run for a moment. */
    public static void settle() {
        // A fixed 600 ms of wall-clock time, not a wait for any condition.
        long end = System.currentTimeMillis() + 600;
        waitUntil("a moment", () -> System.currentTimeMillis() > end);
    }
}
