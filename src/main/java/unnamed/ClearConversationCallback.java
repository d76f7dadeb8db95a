package unnamed;

import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Answer of clearing a conversation on the server (kind 3); the local messages are already gone,
 * and a clear the server could not take now is queued for the next sync.
 */
public final class ClearConversationCallback implements MessageSink {
    public final int kind;
    public final String otherUserId;
    public final boolean flag;

    public ClearConversationCallback(int kind, String otherUserId, boolean flag) {
        this.kind = kind;
        this.otherUserId = otherUserId;
        this.flag = flag;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // Success, and client errors that would never pass, end here. Anything else is queued for
        // the next sync.
        if (!response.isSuccessful() && !DataManager.isPermanentClientError(response.code())) queue();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A network failure is queued the same way.
        queue();
    }

    private void queue() {
        // Keyed by the other user's id; clearing needs no payload.
        SyncQueue.getInstance().enqueue(SyncEntity.CONVERSATION_CLEAR, SyncAction.DELETE, otherUserId, null);
    }
}
