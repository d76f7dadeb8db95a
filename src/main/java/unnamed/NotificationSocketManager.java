package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Process-wide singleton that keeps one notification WebSocket open while a token exists. It
 * reconnects with backoff.
 */
public final class NotificationSocketManager {

    private static final long INITIAL_RETRY_DELAY_MS = 1_000L;
    private static final long MAX_RETRY_DELAY_MS = 30_000L;

    public NetworkCallbackAdapter networkCallback;
    public static NotificationSocketManager instance;

    public final Context appContext;
    public final HttpClient httpClient;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public volatile WebSocket socket;
    public volatile int attemptCount = 0;
    public volatile boolean connecting = false;
    public long retryDelayMs = INITIAL_RETRY_DELAY_MS;

    public boolean stopped = true;
    public boolean unused = false;
    public final SocketTask reconnectRunnable = new SocketTask(this, 0);
    public final SocketTask connectRunnable = new SocketTask(this, 1);

    public static synchronized NotificationSocketManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton never keeps an Activity alive.
            instance = new NotificationSocketManager(context.getApplicationContext());
        }
        return instance;
    }

    public NotificationSocketManager(Context context) {
        this.appContext = context;

        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        AppUtils.checkNotNullParameter(timeUnit, "unit");
        builder.pingInterval = DurationParser.parse("interval", 20L, timeUnit);

        HttpClient client = new HttpClient(builder);
        this.httpClient = client;
    }

    public final void start() {
        AuthRepository repository = AuthRepository.getInstance();

        if (repository.accessToken == null) {
            return;
        }

        // A call while already running with a socket does nothing.
        if (!stopped && socket != null) return;

        stopped = false;
        // A fresh start resets the backoff to 1 s.
        retryDelayMs = INITIAL_RETRY_DELAY_MS;
        handler.removeCallbacks(reconnectRunnable);

        // The network callback is registered only once, and stop() unregisters it.
        if (networkCallback == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                int callbackKind = 2;
                NetworkCallbackAdapter networkCallbackAdapter = new NetworkCallbackAdapter(callbackKind, this);
                networkCallback = networkCallbackAdapter;
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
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
        // Bumping the counter makes it differ from the attempt number given to any earlier
        // listener.
        attemptCount++;
        connecting = false;
        socket = null;
        // Code 1000 is a normal WebSocket closure.
        if (webSocket != null) ((WebSocketConnection) webSocket).close(1000, "reconnecting");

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

        String authToken = AuthRepository.getInstance().accessToken;

        // A token that has disappeared stops the manager instead of retrying.
        if (authToken == null) {
            stop();
            return;
        }

        WebSocket previousSocket = this.socket;
        this.attemptCount++;
        connecting = false;
        this.socket = null;
        if (previousSocket != null) ((WebSocketConnection) previousSocket).close(1000, "reconnecting");

        AuthRepository.getInstance().getClass();

        HttpUrl baseUrl = null;
        try {
            HttpUrlBuilder baseUrlBuilder = new HttpUrlBuilder();
            baseUrlBuilder.parse(null, "https://api.shop.example/api/");
            baseUrl = baseUrlBuilder.build();
        } catch (IllegalArgumentException e) {
        }
        // A base URL that can't be parsed is retried with backoff rather than thrown.
        if (baseUrl == null) {
            Log.w("NotificationSocket", "Could not parse backend base URL - notification socket disabled this attempt.");
            scheduleReconnect();
            return;
        }

        HttpUrlBuilder wsUrlBuilder = baseUrl.newBuilder();
        if (!PathUtils.startsWith("/ws/notifications", "/", false)) {
            String pathError = "unexpected encodedPath: " + "/ws/notifications";
            throw new IllegalArgumentException(pathError.toString());
        }
        wsUrlBuilder.replaceRange(0, 17, "/ws/notifications");
        HttpUrl notificationUrl = wsUrlBuilder.build();
        String httpUrlText = notificationUrl.url;
        // https becomes wss and http becomes ws. Only the leading scheme is changed.
        String wsUrlText = httpUrlText.replaceFirst("^http", "ws");
        RequestBuilder wsRequestBuilder = new RequestBuilder();
        wsRequestBuilder.url(wsUrlText);

        String authHeaderValue = "Bearer " + authToken;
        AppUtils.checkNotNullParameter(authHeaderValue, "value");
        ((HeadersBuilder) wsRequestBuilder.headers).add("Authorization", authHeaderValue);
        Request wsRequest = wsRequestBuilder.build();

        // The listener is tied to this attempt number. Any later connect or stop moves the counter
        // past it.
        int currentAttempt = ++this.attemptCount;

        HttpClient client = this.httpClient;

        IdAllocator webSocketListener = new IdAllocator(currentAttempt, 10, this);

        client.getClass();
        WebSocketConnection webSocketCall = new WebSocketConnection(
                TaskRunnerHolder.INSTANCE, wsRequest, webSocketListener, new Random(), client.pingInterval, client.deflateThreshold);

        String extensionHeader = ((Headers) wsRequest.headers).get("Sec-WebSocket-Extensions");
        // A caller-set extensions header is rejected, because the upgrade request below sets
        // permessage-deflate itself.
        if (extensionHeader != null) {
            Exception exception = new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'");
            webSocketCall.failWebSocket(exception);
        } else {
            HttpClientBuilder webSocketClientBuilder = client.newBuilder();

            TaskDispatcher2 eventListenerFactory = new TaskDispatcher2();
            webSocketClientBuilder.eventListenerFactory = eventListenerFactory;

            List webSocketProtocols = WebSocketConnection.PROTOCOLS;

            AppUtils.checkNotNullParameter(webSocketProtocols, "protocols");
            ArrayList newProtocols = CollectionUtils.copyOf(webSocketProtocols);

            Protocol h2PriorKnowledge = Protocol.H2_PRIOR_KNOWLEDGE;
            // The protocol list must hold HTTP/1.1 or h2 prior knowledge. Prior knowledge excludes
            // every other protocol, and HTTP/1.0 and null are never allowed.
            if (!newProtocols.contains(h2PriorKnowledge) && !newProtocols.contains(Protocol.HTTP_1_1)) {
                String newProtocolText = "protocols must contain h2_prior_knowledge or http/1.1: " + newProtocols;
                throw new IllegalArgumentException(newProtocolText.toString());
            }
            if (newProtocols.contains(h2PriorKnowledge)) {
                if (newProtocols.size() > 1) {
                    String httpProtocolText = "protocols containing h2_prior_knowledge cannot use other protocols: " + newProtocols;
                    throw new IllegalArgumentException(httpProtocolText.toString());
                }
            }
            if (!!newProtocols.contains(Protocol.HTTP_1_0)) {
                String http10ProtocolText = "protocols must not contain http/1.0: " + newProtocols;
                throw new IllegalArgumentException(http10ProtocolText.toString());
            }
            if (!!newProtocols.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null".toString());
            }

            newProtocols.remove(Protocol.SPDY_3);

            // A change in protocols drops the cached state built from the old list.
            if (!newProtocols.equals(webSocketClientBuilder.protocols)) {
                webSocketClientBuilder.cachedState = null;
            }
            List protocols = Collections.unmodifiableList(newProtocols);

            AppUtils.checkNotNullExpressionValue(protocols, "unmodifiableList(protocolsCopy)");

            webSocketClientBuilder.protocols = protocols;

            HttpClient newClient = new HttpClient(webSocketClientBuilder);

            RequestBuilder upgradeBuilder = wsRequest.newBuilder();
            upgradeBuilder.header("Upgrade", "websocket");
            upgradeBuilder.header("Connection", "Upgrade");
            upgradeBuilder.header("Sec-WebSocket-Key", webSocketCall.key);
            // Version 13 is the WebSocket protocol version of RFC 6455.
            upgradeBuilder.header("Sec-WebSocket-Version", "13");
            upgradeBuilder.header("Sec-WebSocket-Extensions", "permessage-deflate");

            Request upgradeRequest = upgradeBuilder.build();

            SocketCall socketCall = new SocketCall(newClient, upgradeRequest, true);
            webSocketCall.call = socketCall;
            ResponseCallback responseCallback = new ResponseCallback(webSocketCall, 29, upgradeRequest);
            socketCall.enqueue(responseCallback);
        }

        // The socket is published even when the upgrade was failed above.
        this.socket = webSocketCall;
    }

    public final void handleNotification(JSONObject msg) {

        String partnerId = msg.optString("senderId", null);
        User loggedIn = DataManager.getInstance().getLoggedInUser();

        // Messages with no sender, or arriving while nobody is logged in, are ignored.
        if (partnerId == null || loggedIn == null) return;

        String myId = loggedIn.getUserId();
        String cacheKey = DataManager.pairKey(myId, partnerId);

        // The conversation is refreshed even while the chat screen is open. Only the notification
        // below is suppressed there.
        DataManager.getInstance().fetchConversation(cacheKey, null);

        if (DataManager.getInstance().inChatScreen) {
            return;
        }

        String senderName = msg.optString("senderName", "");
        String title = msg.optString("title", "");
        String preview = msg.optString("preview", "");

        NotificationHelper.show(
                appContext, myId, partnerId, senderName, title, preview);
    }

    public final void scheduleReconnect() {

        if (stopped) return;

        handler.removeCallbacks(reconnectRunnable);
        // The current delay is used, then doubled for the next time up to 30 s: 1, 2, 4, 8, 16,
        // 30, 30 s.
        handler.postDelayed(reconnectRunnable, retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2, MAX_RETRY_DELAY_MS);
    }
}
