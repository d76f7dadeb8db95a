package unnamed;

import android.util.Log;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A refresh answer for the signed-in user; kind picks the role. Kind 0: the newest message of each
 * conversation (a List of Message) is merged into the stored chat messages, so the conversation
 * list shows it. Kind 1: the sellers the user follows (Users, UserDtos or ids) replace the stored
 * followed sellers, keeping follow changes still queued.
 */
public final class UserRequestCallback implements MessageSink {
    public final DataManager manager;
    public final String userId;
    public final int kind;

    public UserRequestCallback(DataManager manager, String userId, int kind) {
        this.manager = manager;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            // The log names the call by kind; nothing is stored on failure.
            DataManager.logHttpError(manager, kind == 0 ? "fetchConversations" : "fetchFollowing", userId, response);
            return;
        }
        // An answer for a user who signed out meanwhile is dropped.
        User me = manager.getLoggedInUser();
        // Compared by id, so a different user signed in meanwhile is also dropped.
        if (me == null || !Objects.equals(me.getUserId(), userId)) return;
        switch (kind) {
            case 0:
                mergeMessages((List) response.body);
                return;
            default:
                saveFollowing((List) response.body);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        Log.w("DataManager", (kind == 0 ? "fetchConversations(" : "fetchFollowing(") + userId + ") network failure: " + t.getMessage());
    }

    private void mergeMessages(List serverMessages) {
        List local = manager.loadChatMessages();
        // A copy is edited and saved only if something changed.
        ArrayList merged = new ArrayList(local);
        // Maps message id to its index in merged; messages without an id are never matched.
        HashMap<String, Integer> byId = new HashMap<>();
        for (int i = 0; i < merged.size(); i++) {
            Message m = (Message) merged.get(i);
            if (m.getId() != null) byId.put(m.getId(), i);
        }
        boolean changed = false;
        for (Message m : (List<Message>) serverMessages) {
            // Null messages and messages without an id are skipped.
            if (m == null || m.getId() == null) continue;
            Integer at = byId.get(m.getId());
            if (at == null) {
                // The index is recorded before adding, so a repeated id later in the same answer
                // updates this entry instead of adding it twice.
                byId.put(m.getId(), merged.size());
                merged.add(m);
                changed = true;
                continue;
            }
            // A known message takes the server's read, edit and delete state.
            Message old = (Message) merged.get(at);
            // Only these four fields are compared; other differences keep the stored copy.
            if (old.isRead() != m.isRead() || old.isDeleted() != m.isDeleted() || old.isEdited() != m.isEdited()
                    || !Objects.equals(old.getText(), m.getText())) {
                merged.set(at, m);
                changed = true;
            }
        }
        // With no change, nothing is saved and listeners aren't woken.
        if (!changed) return;
        manager.saveChatMessages(merged);
        manager.notifyListeners();
    }

    private void saveFollowing(List body) {
        ArrayList serverIds = new ArrayList();
        for (Object o : body) {
            // Elements of any other type give null and are skipped.
            String id = o instanceof User ? ((User) o).getUserId()
                    : o instanceof ApiDtos.UserDto ? ((ApiDtos.UserDto) o).id
                    : o instanceof String ? (String) o : null;
            // Drops duplicates and keeps first-seen order; contains is a linear scan.
            if (id != null && !serverIds.contains(id)) serverIds.add(id);
        }
        // Follows and unfollows still queued ("userId|sellerId" records) win over the server.
        List sellers = DataManager.mergePendingIds(manager, serverIds, manager.loadFavoriteSellers(),
                SyncEntity.FOLLOW, userId);
        // Each signed-in user has their own key.
        String key = "fav_sellers_".concat(userId);
        // The cache and prefs get the same list; the cache holds its own copy.
        manager.favoriteSellersCache.put(key, new ArrayList(sellers));
        manager.prefs.edit().putString(key, manager.json.toJson(sellers)).apply();
        manager.notifyListeners();
    }
}
