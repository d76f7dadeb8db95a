package unnamed;

import android.util.Log;

import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

/**
 * Answer of sending a local change to the server, picked by kind: 9 a product edit, 10 a
 * conversation marked read (through the message), 11 a profile edit (the ProfileCallback role),
 * 12 a chat message edit.
 * The local change stays; one the server could not take now is queued for the next sync, and one
 * it refused is reported to the user.
 */
public final class EntityCallback implements MessageSink, ProfileCallback {
    public final int kind;
    public final DataManager manager;
    public final Object entity;
    public final boolean flag;

    public EntityCallback(int kind, DataManager manager, Object entity, boolean flag) {
        this.kind = kind;
        this.manager = manager;
        this.entity = entity;
        this.flag = flag;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // Success needs nothing more, because the local change is already in place.
        if (response.isSuccessful()) return;
        // A permanent client error is not queued, since it would be refused again; only product
        // edits show the server's message.
        if (DataManager.isPermanentClientError(response.code())) {
            Log.w("DataManager", "change refused (HTTP " + response.code() + ") for " + idOf());
            if (kind == 9) DataManager.showMessage(manager, EltatroRepository.extractErrorMessage(response));
            return;
        }
        // Any other failure status is sent again on the next sync.
        queue();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // A failed request is queued in the same way.
        queue();
    }

    /** The profile was saved on the server. */
    public void onSuccess() {
        manager.notifyListeners();
    }

    /** The profile could not be saved now: it is sent again on the next sync. */
    public void onError(String message) {
        Log.w("DataManager", "profile update failed: " + message);
        queue();
    }

    private String idOf() {
        switch (kind) {
            case 9:
                return ((Product) entity).getId();
            case 10:
            case 12:
                return ((Message) entity).getId();
            default:
                // Any other kind, 11, holds a user.
                return ((User) entity).getUserId();
        }
    }

    private void queue() {
        SyncEntity type = kind == 9 ? SyncEntity.PRODUCT : kind == 10 ? SyncEntity.MESSAGE
                : kind == 12 ? SyncEntity.MESSAGE_EDIT : SyncEntity.USER;
        String id = idOf();
        // An entity without an id cannot be queued and is dropped.
        if (id == null) return;
        // The entity is serialized now, so the queue holds its state at this moment, not at sync
        // time.
        SyncQueue.getInstance().enqueue(type, SyncAction.UPDATE, id, manager.json.toJson(entity));
    }
}
