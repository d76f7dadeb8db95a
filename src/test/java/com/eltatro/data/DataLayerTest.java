/*
 * Exercises the data layer below the screens. It covers login through the repository's API and the
 * tokens it keeps, the error text for a wrong password, and an expired access token being
 * refreshed, retried and saved to preferences. It also restores a saved session on restart, checks
 * SyncQueue's merge rules, and fills DataManager's product cache from a refresh. Calls go through
 * the call helper, which enqueues each call like the app does and blocks until an answer arrives.
 */
package com.eltatro.data;

import static org.junit.Assert.*;

import android.content.SharedPreferences;


import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.testing.AppTestCase;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import unnamed.ApiCall;
import unnamed.EltatroRepository;
import unnamed.MessageListResult;
import unnamed.MessageSink;
import unnamed.SyncAction;
import unnamed.SyncEntity;
import unnamed.SyncOperation;

public class DataLayerTest extends AppTestCase {

    /** Sends a call the way the app does (enqueue, answer on the main thread) and waits for it. */
    static <T> MessageListResult<T> call(ApiCall<T> call) {
        // Holders that the callback can set from its anonymous class. An HTTP error still counts
        // as a result; only onFailure ends the test.
        AtomicReference<MessageListResult<T>> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        call.enqueue(new MessageSink<T>() {
            @Override public void onResponse(ApiCall<T> c, MessageListResult<T> response) { result.set(response); }
            @Override public void onFailure(ApiCall<T> c, Throwable t) { failure.set(t); }
        });
        waitUntil("the call", () -> result.get() != null || failure.get() != null);
        // A transport failure fails the test, while an error response is returned for the caller
        // to inspect, as the wrong-password test does.
        if (failure.get() != null) throw new AssertionError(failure.get());
        return result.get();
    }

    /**
     * Logs in and stores both tokens on the repository, so later api calls in the same test carry
     * this session.
     */
    static ApiDtos.AuthResponseDto login(String mobile, String password) {
        MessageListResult<ApiDtos.AuthResponseDto> r = call(EltatroRepository.getInstance().api
                .login(new ApiDtos.LoginRequest(mobile, password)));
        assertTrue(r.isSuccessful());
        EltatroRepository.getInstance().accessToken = r.body.accessToken;
        EltatroRepository.getInstance().refreshToken = r.body.refreshToken;
        return r.body;
    }

    @Test
    public void logInThroughTheApiGivesTheUserAndTokens() {
        backend.createUser("Asha Rao", "9876500001", "secret11");
        ApiDtos.AuthResponseDto auth = login("9876500001", "secret11");
        assertEquals("Asha Rao", auth.user.name);
        assertNotNull(auth.accessToken);
        assertNotNull(auth.refreshToken);
        // toUser maps the login DTO to the app's User, whose id must equal the backend's record
        // for this mobile number.
        User user = EltatroRepository.toUser(EltatroRepository.getInstance(), auth.user, null);
        assertEquals(backend.userId("9876500001"), user.getUserId());
    }

    @Test
    public void wrongPasswordFailsWithTheLoginMessage() {
        backend.createUser("Ravi", "9876500002", "secret22");
        MessageListResult<ApiDtos.AuthResponseDto> r = call(EltatroRepository.getInstance().api
                .login(new ApiDtos.LoginRequest("9876500002", "wrong-one")));
        assertFalse(r.isSuccessful());
        assertEquals(401, r.code());
        // The readable text comes from the failed response itself, not from a generic message for
        // the 401 code.
        assertEquals("Incorrect mobile number or password.", EltatroRepository.extractErrorMessage(r));
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        backend.createUser("Meera", "9876500003", "secret33");
        ApiDtos.AuthResponseDto auth = login("9876500003", "secret33");
        // With the issued access tokens expired, me only succeeds if the repository obtains a new
        // token with the refresh token and retries, so the token afterwards differs from the one
        // login gave.
        backend.expireAccessTokens();
        MessageListResult<ApiDtos.UserDto> me = call(EltatroRepository.getInstance().api.me());
        assertTrue(me.isSuccessful());
        assertEquals("Meera", me.body.name);
        String fresh = EltatroRepository.getInstance().accessToken;
        assertNotEquals(auth.accessToken, fresh);
        // The app keeps the refreshed tokens for its next start.
        assertEquals(fresh, DataManager.getInstance().prefs.getString("access_token", null));
    }

    @Test
    public void theSessionComesBackAfterARestart() throws Exception {
        backend.createUser("Kiran", "9876500004", "secret44");
        ApiDtos.AuthResponseDto auth = login("9876500004", "secret44");
        User user = EltatroRepository.toUser(EltatroRepository.getInstance(), auth.user, null);
        // Writes the three keys that a signed-in app has saved, using commit rather than apply so
        // they are stored before the restart.
        DataManager.getInstance().prefs.edit()
                .putString("logged_in_user", DataManager.getInstance().json.toJson(user))
                .putString("access_token", auth.accessToken)
                .putString("refresh_token", auth.refreshToken)
                .commit();

        // After the restart the user, both tokens and sessionUserId must all match what was
        // written to preferences.
        restartApp();

        assertTrue(DataManager.getInstance().isLoggedIn());
        assertEquals("Kiran", DataManager.getInstance().getLoggedInUser().getName());
        assertEquals(auth.accessToken, EltatroRepository.getInstance().accessToken);
        assertEquals(auth.refreshToken, EltatroRepository.getInstance().refreshToken);
        assertEquals(user.getUserId(), EltatroRepository.getInstance().sessionUserId);
    }

    @Test
    public void syncQueueMergesAndCancelsOperations() {
        SyncQueue queue = SyncQueue.getInstance();
        // ADD then UPDATE of the same p1 merge into one ADD carrying the newer payload, and the
        // following DELETE drops that pair, leaving the queue empty.
        queue.enqueue(SyncEntity.PRODUCT, SyncAction.ADD, "p1", "{\"v\":1}");
        queue.enqueue(SyncEntity.PRODUCT, SyncAction.UPDATE, "p1", "{\"v\":2}");
        assertEquals(1, queue.getOperations().size());
        SyncOperation op = queue.getOperations().get(0);
        assertEquals("an edit of an unsent record is still a create", SyncAction.ADD, op.action);
        assertEquals("{\"v\":2}", op.payloadJson);

        queue.enqueue(SyncEntity.PRODUCT, SyncAction.DELETE, "p1", null);
        assertTrue("an unsent create and its delete cancel out", queue.getOperations().isEmpty());

        // For o1, which was never added in this queue, an UPDATE followed by a DELETE leaves the
        // DELETE as the first entry, which hasPendingDelete reports.
        queue.enqueue(SyncEntity.ORDER, SyncAction.UPDATE, "o1", "{}");
        queue.enqueue(SyncEntity.ORDER, SyncAction.DELETE, "o1", null);
        assertEquals(SyncAction.DELETE, queue.getOperations().get(0).action);
        assertTrue(queue.hasPendingDelete(SyncEntity.ORDER, "o1"));
    }

    @Test
    public void theRefreshFillsTheProductCache() {
        backend.createUser("Seller One", "9876500005", "secret55");
        // The seller lists 30 mangoes at 120.0, and the buyer is then saved as logged_in_user
        // before refreshData, matching a signed-in start.
        String productId = backend.createProduct("9876500005", "Fresh mangoes", 120.0, 30, "Fruits", "Mango");
        backend.createUser("Buyer One", "9876500006", "secret66");
        ApiDtos.AuthResponseDto auth = login("9876500006", "secret66");
        DataManager dm = DataManager.getInstance();
        dm.prefs.edit().putString("logged_in_user",
                dm.json.toJson(EltatroRepository.toUser(EltatroRepository.getInstance(), auth.user, null))).commit();

        dm.refreshData();

        // The refresh answers asynchronously, so the cache is polled until the product shows up
        // with its name and quantity of 30.
        waitUntil("the product in the cache", () -> dm.getProductById(productId) != null);
        Product p = dm.getProductById(productId);
        assertEquals("Fresh mangoes", p.getName());
        assertEquals(30, p.getQuantity());
    }
}
