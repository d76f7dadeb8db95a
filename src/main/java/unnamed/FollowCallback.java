package unnamed;

import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Answer of a follow or unfollow; the local change stays, and one the server could not take now is
 * queued (record "userId|sellerId") for the next sync.
 */
public final class FollowCallback implements MessageSink {
    public final DataManager manager;
    public final boolean following;
    public final String key;

    public FollowCallback(DataManager manager, boolean following, String key) {
        this.manager = manager;
        this.following = following;
        this.key = key;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // The local change has already been made; on success listeners are only told of it.
        if (response.isSuccessful()) {
            manager.notifyListeners();
        } else if (!DataManager.isPermanentClientError(response.code())) {
            queue();
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A network failure always queues the change.
        queue();
    }

    private void queue() {
        // following picks ADD or DELETE for the same "userId|sellerId" key.
        SyncQueue.getInstance().enqueue(SyncEntity.FOLLOW, following ? SyncAction.ADD : SyncAction.DELETE, key, null);
    }
}
