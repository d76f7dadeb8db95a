package unnamed;

import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Answer of deleting a broadcast contact (kind 2); the contact is already gone locally, and a
 * delete the server could not take now is queued for the next sync.
 */
public final class DeleteContactCallback implements MessageSink {
    public final DataManager manager;
    public final String contactId;
    public final int kind;

    public DeleteContactCallback(DataManager manager, String contactId, int kind) {
        this.manager = manager;
        this.contactId = contactId;
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // Cleared on every outcome, so the contact no longer counts as being deleted.
        manager.contactsBeingDeleted.remove(contactId);
        // Permanent client errors are not queued, since a retry would fail the same way.
        if (!response.isSuccessful() && !DataManager.isPermanentClientError(response.code())) queue();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        manager.contactsBeingDeleted.remove(contactId);
        // Any network failure is queued for the next sync.
        queue();
    }

    private void queue() {
        SyncQueue.getInstance().enqueue(SyncEntity.CONTACT, SyncAction.DELETE, contactId, null);
    }
}
