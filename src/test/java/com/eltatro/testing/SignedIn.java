package com.eltatro.testing;

import static org.junit.Assert.assertTrue;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ApiCall;
import unnamed.EltatroRepository;
import unnamed.MessageListResult;
import unnamed.MessageSink;

/**
 * A signed-in user for tests whose subject is not the login: the app's own api logs in and the
 * session is stored the way LoginCallback.onLoggedIn stores it. {@link #as} lets another user act
 * on the stand-in backend over plain HTTP (the other side of a chat, a buyer ordering ...).
 */
public final class SignedIn {
    private static final Gson GSON = new Gson();
    /**
     * Separate from the app's client, so these calls never appear in the dispatcher that
     * AppTestCase waits on.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private SignedIn() {}

    /** Creates the account on the backend and signs the app in as it. */
    public static User user(String name, String mobile, String password) {
        AppTestCase.backend.createUser(name, mobile, password);
        return login(mobile, password);
    }

    /** Signs the app in as an existing account. */
    public static User login(String mobile, String password) {
        EltatroRepository repo = EltatroRepository.getInstance();
        // The callback and the check in waitUntil may run on different threads.
        AtomicReference<MessageListResult<ApiDtos.AuthResponseDto>> result = new AtomicReference<>();
        repo.api.login(new ApiDtos.LoginRequest(mobile, password)).enqueue(new MessageSink<ApiDtos.AuthResponseDto>() {
            @Override public void onResponse(ApiCall<ApiDtos.AuthResponseDto> c, MessageListResult<ApiDtos.AuthResponseDto> r) { result.set(r); }
            @Override public void onFailure(ApiCall<ApiDtos.AuthResponseDto> c, Throwable t) { throw new AssertionError(t); }
        });
        // waitUntil idles the main looper, which delivers the callback.
        AppTestCase.waitUntil("the login", () -> result.get() != null);
        assertTrue(result.get().isSuccessful());
        ApiDtos.AuthResponseDto auth = result.get().body;
        User user = EltatroRepository.toUser(repo, auth.user, null);
        DataManager dm = DataManager.getInstance();
        // commit writes synchronously, so the session is stored before this method returns.
        dm.prefs.edit().putString("logged_in_user", dm.json.toJson(user))
                .putString("access_token", auth.accessToken)
                .putString("refresh_token", auth.refreshToken).commit();
        // The repository already exists, so its in-memory session is set too, as well as the
        // stored one.
        repo.accessToken = auth.accessToken;
        repo.refreshToken = auth.refreshToken;
        repo.sessionUserId = user.getUserId();
        return user;
    }

    /** What the server answers GET path for the app's signed-in user (read past the app). */
    public static String mine(String path) {
        // No id is needed; only the token is used.
        return new Other(null, EltatroRepository.getInstance().accessToken).call("GET", path, null);
    }

    /** Another user acting on the backend over HTTP (not through the app). */
    public static final class Other {
        public final String id;
        final String token;

        Other(String id, String token) {
            this.id = id;
            this.token = token;
        }

        /** Sends a request and returns the response body; fails the test on an HTTP error. */
        public String call(String method, String path, Object body) {
            // OkHttp rejects a body on GET and a missing body on POST or PUT, so a null body
            // becomes no body for GET and DELETE and an empty one otherwise.
            RequestBody rb = body == null ? (method.equals("GET") || method.equals("DELETE") ? null
                    : RequestBody.create(new byte[0]))
                    : RequestBody.create(GSON.toJson(body), MediaType.get("application/json"));
            Request request = new Request.Builder().url(AppTestCase.backend.baseUrl() + path)
                    .header("Authorization", "Bearer " + token).method(method, rb).build();
            // Closing the response frees its connection.
            try (Response r = HTTP.newCall(request).execute()) {
                String text = r.body().string();
                if (!r.isSuccessful()) throw new AssertionError(method + " " + path + ": " + r.code() + " " + text);
                return text;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        public <T> T call(String method, String path, Object body, Class<T> type) {
            return GSON.fromJson(call(method, path, body), type);
        }
    }

    /** Creates an account on the backend and logs it in over HTTP. */
    public static Other as(String name, String mobile, String password) {
        String id = AppTestCase.backend.createUser(name, mobile, password);
        // The login needs no real token; the placeholder only fills the header.
        Other anon = new Other(id, "none");
        ApiDtos.AuthResponseDto auth = anon.call("POST", "auth/login",
                new ApiDtos.LoginRequest(mobile, password), ApiDtos.AuthResponseDto.class);
        return new Other(id, auth.accessToken);
    }
}
