/*
 * Only logs under the tag DataManager: neither outcome changes DataManager state or retries the
 * request.
 */
package unnamed;

import android.util.Log;

import com.eltatro.utils.DataManager;

/** Answer of clearing all of a user's notifications on the server (kind 1); failures are logged. */
public final class DeleteAllNotificationsCallback implements MessageSink {
    public final DataManager manager;
    public final String userId;
    public final int kind;

    public DeleteAllNotificationsCallback(DataManager manager, String userId, int kind) {
        this.manager = manager;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // Any unsuccessful HTTP status is logged with its code; a successful response does
        // nothing.
        if (!response.isSuccessful()) {
            Log.w("DataManager", "deleteAllNotifications(" + userId + ") failed: HTTP " + response.code());
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // Network-level failures log the throwable's message, which prints as "null" when it has
        // none.
        Log.w("DataManager", "deleteAllNotifications(" + userId + ") network failure: " + t.getMessage());
    }
}
