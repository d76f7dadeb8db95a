package unnamed;

import com.eltatro.activities.UserListActivity;

import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

/**
 * Ids for the followers/following screen: kind 0 the people the list shows, kind 1 the viewer's
 * own followers (to mark who follows back). The list is drawn once the ids it needs are there.
 */
public final class UserIdsListener implements Consumer<List<String>> {
    public final UserListActivity activity;
    public final int kind;

    public UserIdsListener(UserListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(List<String> ids) {
        // Ids for a screen that has closed are dropped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 0) {
            activity.sellerIds = ids;
        } else {
            // Stored as a set for quick per-row lookups.
            activity.followedIds = new HashSet<>(ids);
        }
        // Every arrival reloads the list. Drawing waits until the ids the list needs are there.
        activity.loadUsers();
    }
}
