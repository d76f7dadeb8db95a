package unnamed;

import android.view.View;

import com.eltatro.models.Message;
import com.eltatro.models.Order;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.List;

/**
 * Result of a send, picked by kind:
 * 3: a placed order's server answer, handed on to the OrderCallback in payload (placed, queued
 * for a later send when the server can't be reached or fails, or failed with the server's
 * message for a client error);
 * 10: a chat message send: the stored copy takes the server's id, an unsent message is queued
 * for replay, and a refused one is removed;
 * 27: the order sheet in target learns how its order ended and shows it.
 */
public final class SendCallback implements MessageSink, OrderCallback {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    /** The local id of a chat message, taken before the server's id replaces it. */
    public final String localId;

    public SendCallback(int kind, Object target, Object payload, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        // Read once here, so later changes to the message's id do not affect the lookup by local
        // id.
        this.localId = payload instanceof Message ? ((Message) payload).getId() : null;
    }

    @Override
    public final void onResponse(ApiCall call, MessageListResult response) {
        switch (kind) {
            case 3: {
                OrderCallback callback = (OrderCallback) payload;
                if (response.isSuccessful()) {
                    callback.onOrderPlaced();
                } else if (DataManager.isPermanentClientError(response.code())) {
                    callback.onOrderFailed(EltatroRepository.extractErrorMessage(response));
                } else {
                    callback.onOrderQueued();
                }
                return;
            }
            case 10: {
                DataManager dataManager = (DataManager) target;
                Message message = (Message) payload;
                if (response.isSuccessful()) {
                    // The stored copy still has the local id; it is swapped for the server's copy.
                    List<Message> all = dataManager.loadChatMessages();
                    // Only the first match is replaced; with no match the list is saved unchanged.
                    for (int i = 0; i < all.size(); i++) {
                        // A null localId never matches, so nothing is replaced.
                        if (localId != null && localId.equals(all.get(i).getId())) {
                            all.set(i, message);
                            break;
                        }
                    }
                    // Saved and listeners notified even when nothing was replaced.
                    dataManager.saveChatMessages(all);
                    dataManager.notifyListeners();
                } else if (DataManager.isPermanentClientError(response.code())) {
                    // A refused message is not kept: the local copy goes, as a refused listing or
                    // review does, and the server's reason is shown.
                    List<Message> all = dataManager.loadChatMessages();
                    // Every stored copy with the local id is removed.
                    all.removeIf(m -> localId != null && localId.equals(m.getId()));
                    dataManager.saveChatMessages(all);
                    dataManager.notifyListeners();
                    DataManager.showMessage(dataManager, EltatroRepository.extractErrorMessage(response));
                } else {
                    // Errors that are not permanent client errors keep the message and queue it
                    // for replay.
                    queueMessage(dataManager, message);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFailure(ApiCall call, Throwable t) {
        switch (kind) {
            case 3:
                ((OrderCallback) payload).onOrderQueued();
                return;
            case 10:
                queueMessage((DataManager) target, (Message) payload);
                return;
            default:
                return;
        }
    }

    /** Keeps an unsent chat message in the offline queue; it is sent when the network returns. */
    private void queueMessage(DataManager dataManager, Message message) {
        SyncQueue.getInstance().enqueue(SyncEntity.MESSAGE, SyncAction.ADD,
                localId != null ? localId : message.getId(), dataManager.json.toJson(message));
    }

    @Override
    public final void onOrderPlaced() {
        // false: placed now, not queued for later.
        showOrderResult(false);
    }

    @Override
    public final void onOrderQueued() {
        showOrderResult(true);
    }

    @Override
    public final void onOrderFailed(String message) {
        // In kind 27 target is the sheet; any other target fails this cast.
        PlaceOrderSheet sheet = (PlaceOrderSheet) target;
        // A closed sheet has nowhere to show the error, so it is dropped.
        if (!sheet.isSheetShowing()) return;
        // Submitting is cleared so the user can try again.
        sheet.setSubmitting(false);
        sheet.errorText.setText(message);
        sheet.errorText.setVisibility(View.VISIBLE);
    }

    private void showOrderResult(boolean queued) {
        PlaceOrderSheet sheet = (PlaceOrderSheet) target;
        // The order is already stored; a closed sheet or screen only skips the success view.
        if (!sheet.isSheetShowing()) return;
        sheet.setSubmitting(false);
        // In kind 27 payload is the Order; any other payload fails this cast.
        PlaceOrderSheet.showSuccess(sheet, queued, (Order) payload);
    }
}
