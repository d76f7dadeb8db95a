/*
 * Handles the server's favourite product ids for one user. On success they are merged with queued
 * favourite changes by DataManager.mergePendingIds, saved, and listeners are notified. An error
 * response is logged through logHttpError, a failure with a warning, and in both cases nothing is
 * stored.
 */
package unnamed;

import android.util.Log;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in user's favourite product ids from the server (kind 0: the refresh): they replace
 * the stored favourites, keeping favourite changes still queued ("userId|productId" records).
 */
public final class UserIdCallback implements MessageSink {
    public final DataManager manager;
    public final String userId;
    public final int kind;

    public UserIdCallback(DataManager manager, String userId, int kind) {
        this.manager = manager;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            DataManager.logHttpError(manager, "fetchFavorites", userId, response);
            return;
        }
        User me = manager.getLoggedInUser();
        // The answer is dropped if no one is signed in, or if the signed-in user is not the one
        // the ids were fetched for, so one account's favourites never overwrite another's.
        if (me == null || !Objects.equals(me.getUserId(), userId)) return;
        // Copies the body into a fresh list before the merge, so the merge never works on the
        // response's own list.
        ArrayList serverIds = new ArrayList((List) response.body);
        List favorites = DataManager.mergePendingIds(manager, serverIds, manager.loadFavorites(), SyncEntity.FAVORITE, userId);
        // The merged result is saved as a new ArrayList, then notifyListeners lets views redraw
        // with it.
        manager.saveFavorites(new ArrayList(favorites));
        manager.notifyListeners();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "fetchFavorites(" + userId + ") failed: " + t.getMessage());
    }
}
