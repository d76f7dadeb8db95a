package unnamed;

import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Answer of an add or remove favourite; the local change stays, and a change the server could not
 * take now is queued (record "userId|productId") for the next sync.
 */
public final class FavoriteCallback implements MessageSink {
    public final boolean added;
    public final String key;

    public FavoriteCallback(boolean added, String key) {
        this.added = added;
        this.key = key;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // Only retryable failures are queued: a permanent client error would fail again, and a
        // success needs nothing.
        if (!response.isSuccessful() && !DataManager.isPermanentClientError(response.code())) queue();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // With no answer from the server, the change is always queued.
        queue();
    }

    private void queue() {
        // added picks ADD or DELETE; key is the "userId|productId" record.
        SyncQueue.getInstance().enqueue(SyncEntity.FAVORITE, added ? SyncAction.ADD : SyncAction.DELETE, key, null);
    }
}
