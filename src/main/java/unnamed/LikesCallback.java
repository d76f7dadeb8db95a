/*
 * Handles the server's reply with a user's liked product ids. On success for the still signed-in
 * user, it merges the ids with the likes stored for that user via DataManager.mergePendingIds,
 * saves the result and notifies listeners. Failures are only logged.
 */
package unnamed;

import android.util.Log;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in user's liked product ids from the server (kind 1: the refresh): they replace the
 * stored likes, keeping likes and unlikes still queued ("userId|productId" records).
 */
public final class LikesCallback implements MessageSink {
    public final DataManager manager;
    public final String userId;
    public final int kind;

    public LikesCallback(DataManager manager, String userId, int kind) {
        this.manager = manager;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A failed or bodiless response leaves the stored likes untouched.
        if (!response.isSuccessful() || response.body == null) {
            DataManager.logHttpError(manager, "fetchLikes", userId, response);
            return;
        }
        User me = manager.getLoggedInUser();
        // If the user signed out or another user signed in before the reply arrived, the reply is
        // dropped rather than written over the current user's likes.
        if (me == null || !Objects.equals(me.getUserId(), userId)) return;
        ArrayList serverIds = new ArrayList((List) response.body);
        List likes = DataManager.mergePendingIds(manager, serverIds, manager.loadLikes(userId), SyncEntity.LIKE, userId);
        manager.saveLikes(userId, new ArrayList(likes));
        // Listeners are told only after saveLikes, so they read the merged list.
        manager.notifyListeners();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "fetchLikes(" + userId + ") network failure: " + t.getMessage());
    }
}
