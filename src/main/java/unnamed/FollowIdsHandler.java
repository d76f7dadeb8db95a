package unnamed;

import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Followers (kind 2) or followed sellers (kind 3) of one user, from the server: the users are
 * stored so their rows can be drawn, and their ids handed on. Without an answer the ids known
 * here are used: for the signed-in user's own following, the stored followed sellers.
 */
public final class FollowIdsHandler {
    public final DataManager manager;
    public final String userId;
    public final Consumer<List<String>> listener;
    public final int kind;

    public FollowIdsHandler(DataManager manager, String userId, Consumer<List<String>> listener, int kind) {
        this.manager = manager;
        this.userId = userId;
        this.listener = listener;
        this.kind = kind;
    }

    public final void onUsers(List<User> users) {
        // Users are stored before the listener runs, so rows drawn from the ids can find them.
        DataManager.mergeUsers(manager, users);
        ArrayList<String> ids = new ArrayList<>();
        for (User user : users) {
            // Users without an id are left out of the list.
            if (user.getUserId() != null) ids.add(user.getUserId());
        }
        listener.accept(ids);
    }

    public final void onFailed() {
        ArrayList<String> ids = new ArrayList<>();
        User me = manager.getLoggedInUser();
        // The fallback applies only to kind 3 for the signed-in user's own id; in every other case
        // the listener gets an empty list.
        if (kind == 3 && me != null && userId != null && userId.equals(me.getUserId())) {
            // The stored favourites must be Strings, or reading the ids fails later.
            ids.addAll((List<String>) manager.loadFavoriteSellers());
        }
        listener.accept(ids);
    }
}
