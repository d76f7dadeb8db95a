/*
 * Merges a fetched batch of users into DataManager and notifies its listeners once per batch. HTTP
 * errors, a missing body and an empty list end quietly, and a network failure is only logged.
 */
package unnamed;

import android.util.Log;

import com.eltatro.utils.DataManager;

import java.util.List;

/** Stores users fetched in batches (kind 1: the owners and buyers DataManager knows of). */
public final class UsersBatchCallback implements MessageSink {
    public final DataManager manager;
    public final int kind;

    public UsersBatchCallback(DataManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) return;
        List users = (List) response.body;
        // An empty batch changes nothing, so listeners are not woken.
        if (users.isEmpty()) return;
        DataManager.mergeUsers(manager, users);
        manager.notifyListeners();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", "fetchUsersForProducts failed: " + t.getMessage());
    }
}
