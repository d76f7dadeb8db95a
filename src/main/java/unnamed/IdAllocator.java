package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Listener of one notification socket attempt (kind 10): events of an attempt that is no longer
 * the manager's current one are ignored. A message is a server notification: it is added to the
 * app's notifications, or, for a chat message (one with a sender), refreshes its conversation and
 * shows the chat notification. A closed or failed
 * socket is reconnected with the manager's backoff.
 */
public final class IdAllocator extends WebSocketListener {
    public final int attempt;
    public final int kind;
    public final NotificationSocketManager manager;

    public IdAllocator(int attempt, int kind, NotificationSocketManager manager) {
        this.attempt = attempt;
        this.kind = kind;
        this.manager = manager;
    }

    private boolean current() {
        return attempt == manager.attemptCount && !manager.stopped;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        manager.handler.post(() -> {
            // A working socket resets the backoff to its first step.
            if (current()) manager.retryDelayMs = 1_000L;
        });
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        manager.handler.post(() -> {
            if (!current()) return;
            try {
                JSONObject msg = new JSONObject(text);
                if (msg.has("senderId")) {
                    manager.handleNotification(msg);
                    return;
                }
                User user = DataManager.getInstance().getLoggedInUser();
                if (user != null) {
                    ApiDtos.NotificationDto dto = new Gson().fromJson(text, ApiDtos.NotificationDto.class);
                    DataManager.applyServerNotifications(DataManager.getInstance(), user.getUserId(),
                            Collections.singletonList(dto));
                }
            } catch (JSONException | RuntimeException e) {
                Log.w("NotificationSocket", "Bad notification message: " + e.getMessage());
            }
        });
    }

    /** The server is closing the socket: the close is answered, and onClosed follows. */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        lost();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.w("NotificationSocket", "Socket failed: " + t.getMessage());
        lost();
    }

    private void lost() {
        manager.handler.post(() -> {
            if (!current()) return;
            manager.socket = null;
            manager.scheduleReconnect();
        });
    }
}
