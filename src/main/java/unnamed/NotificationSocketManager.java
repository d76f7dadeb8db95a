/*
 * Process-wide manager that keeps one authenticated notification WebSocket open. start() needs an
 * access token; it registers a network callback once and connects. connect() closes any earlier
 * socket, builds the socket URL from the API base and opens it with OkHttp, giving the listener an
 * attempt number. scheduleReconnect() retries on the main-thread handler with doubling delays.
 * stop() tears everything down and unregisters the callback. Incoming messages go through
 * handleNotification, which refreshes the conversation and shows a notification unless the chat
 * screen is open.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class NotificationSocketManager {

    /**
     * Retry delays run 1, 2, 4, 8 and 16 s, then stay at 30 s.
     */
    private static final long INITIAL_RETRY_DELAY_MS = 1_000L;
    private static final long MAX_RETRY_DELAY_MS = 30_000L;

    public NetworkCallbackAdapter networkCallback;
    /**
     * Created lazily, and only inside the synchronized getInstance.
     */
    public static NotificationSocketManager instance;

    public final Context appContext;
    public final OkHttpClient httpClient;
    /**
     * Retries posted here run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These fields are volatile, so a write made on one thread is seen by the others.
     */
    public volatile WebSocket socket;
    public volatile int attemptCount = 0;
    public volatile boolean connecting = false;
    /**
     * The delay for the next retry; start() resets it to 1 s.
     */
    public long retryDelayMs = INITIAL_RETRY_DELAY_MS;

    /**
     * Starts true, so connect() and scheduleReconnect() do nothing until start() runs.
     */
    public boolean stopped = true;
    public boolean unused = false;
    /**
     * scheduleReconnect posts reconnectRunnable; stop() removes both tasks from the handler.
     */
    public final SocketTask reconnectRunnable = new SocketTask(this, 0);
    public final SocketTask connectRunnable = new SocketTask(this, 1);

    public static synchronized NotificationSocketManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so no activity is held. The first caller's
            // context decides, and later arguments are ignored.
            instance = new NotificationSocketManager(context.getApplicationContext());
        }
        return instance;
    }

    public NotificationSocketManager(Context context) {
        this.appContext = context;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // A ping every 20 s keeps the socket alive and finds a dead one.
        builder.pingInterval(20L, timeUnit);

        OkHttpClient client = builder.build();
        this.httpClient = client;
    }

    public final void start() {
        EltatroRepository repository = EltatroRepository.getInstance();

        // Without a token, start() returns at once and leaves the stopped flag as it was.
        if (repository.accessToken == null) {
            return;
        }

        // A running manager with a socket is left alone. If it is running between attempts with no
        // socket, it restarts now with the delay reset.
        if (!stopped && socket != null) return;

        stopped = false;
        retryDelayMs = INITIAL_RETRY_DELAY_MS;
        handler.removeCallbacks(reconnectRunnable);

        if (networkCallback == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                int callbackKind = 2;
                NetworkCallbackAdapter networkCallbackAdapter = new NetworkCallbackAdapter(callbackKind, this);
                networkCallback = networkCallbackAdapter;
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // Capability 12 is NET_CAPABILITY_INTERNET. A failed registration is only logged,
                // and the connection is still attempted.
                builder.addCapability(12);
                NetworkRequest networkRequest = builder.build();
                try {
                    connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
                } catch (Exception e) {
                    Log.w("NotificationSocket", "Could not register network callback: " + e.getMessage());
                }
            }
        }
        connect();
    }

    public final void stop() {
        stopped = true;
        handler.removeCallbacks(reconnectRunnable);
        handler.removeCallbacks(connectRunnable);
        WebSocket webSocket = socket;
        // The counter is bumped on teardown, so the attempt number held by the old listener falls
        // behind.
        attemptCount++;
        connecting = false;
        socket = null;
        // 1000 is the WebSocket normal-closure code. The "reconnecting" reason is sent on stop as
        // well.
        if (webSocket != null) webSocket.close(1000, "reconnecting");

        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (Exception ignored) {}
            }
            networkCallback = null;
        }
    }

    public final void connect() {

        if (stopped) return;

        String authToken = EltatroRepository.getInstance().accessToken;

        // A token lost since start() turns into a full stop rather than a retry.
        if (authToken == null) {
            stop();
            return;
        }

        WebSocket previousSocket = this.socket;
        // The counter rises twice per connect. For example, 4 becomes 5 at teardown, and the new
        // listener gets 6.
        this.attemptCount++;
        connecting = false;
        this.socket = null;
        // The old socket is closed before a new one opens, so this manager keeps at most one live
        // socket.
        if (previousSocket != null) previousSocket.close(1000, "reconnecting");

        HttpUrl baseUrl = HttpUrl.parse(EltatroRepository.baseUrl("https://api.shop.example/api/"));
        // A bad base URL is retried with backoff rather than failing for good.
        if (baseUrl == null) {
            Log.w("NotificationSocket", "Could not parse backend base URL - notification socket disabled this attempt.");
            scheduleReconnect();
            return;
        }

        // The socket lives at /ws/notifications on the API's host, whatever the API's path.
        HttpUrl notificationUrl = baseUrl.newBuilder().encodedPath("/ws/notifications").build();
        String httpUrlText = notificationUrl.toString();
        String wsUrlText = httpUrlText.replaceFirst("^http", "ws");
        Request.Builder wsRequestBuilder = new Request.Builder();
        wsRequestBuilder.url(wsUrlText);

        String authHeaderValue = "Bearer " + authToken;
        wsRequestBuilder.addHeader("Authorization", authHeaderValue);
        Request wsRequest = wsRequestBuilder.build();

        int currentAttempt = ++this.attemptCount;

        IdAllocator webSocketListener = new IdAllocator(currentAttempt, 10, this);

        // OkHttp opens the socket: the upgrade request (Upgrade, Sec-WebSocket-Key, version 13,
        // permessage-deflate) goes out over HTTP/1.1 and the listener hears the outcome.
        WebSocket webSocketCall = this.httpClient.newWebSocket(wsRequest, webSocketListener);

        // The socket is published at once; the listener learns whether the upgrade succeeded.
        this.socket = webSocketCall;
    }

    public final void handleNotification(JSONObject msg) {

        String partnerId = msg.optString("senderId", null);
        User loggedIn = DataManager.getInstance().getLoggedInUser();

        // A message without a senderId, or one arriving with nobody logged in, is dropped.
        if (partnerId == null || loggedIn == null) return;

        String myId = loggedIn.getUserId();
        String cacheKey = DataManager.conversationId(myId, partnerId);

        // The conversation is fetched even inside the chat screen; only the system notification is
        // suppressed there.
        DataManager.getInstance().fetchConversation(cacheKey, null);

        if (DataManager.getInstance().inChatScreen) {
            return;
        }

        // Missing text fields fall back to empty strings.
        String senderName = msg.optString("senderName", "");
        String title = msg.optString("title", "");
        String preview = msg.optString("preview", "");

        NotificationHelper.show(
                appContext, myId, partnerId, senderName, title, preview);
    }

    public final void scheduleReconnect() {

        // After stop() no retry is queued.
        if (stopped) return;

        // Removing the pending retry first keeps only one reconnect scheduled.
        handler.removeCallbacks(reconnectRunnable);
        handler.postDelayed(reconnectRunnable, retryDelayMs);
        // The delay doubles after each post and is capped: 16000 becomes 30000 instead of 32000.
        retryDelayMs = Math.min(retryDelayMs * 2, MAX_RETRY_DELAY_MS);
    }
}
