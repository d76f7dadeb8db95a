/*
 * Answers from DataManager's server calls land here, and the kind chooses what happens. onResponse
 * handles each kind in its own branch. onFailure queues the report for kind 9 and sends every
 * other kind to fail, which logs the error and tells the listener when there is one. The cast of
 * target depends on the kind: a ConversationListener for 8, a Report for 9, and a UserListener for
 * any other kind.
 */
package unnamed;

import android.util.Log;

import com.eltatro.models.Message;
import com.eltatro.models.Report;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * DataManager's answers from the server, picked by kind: 8 a conversation's messages (merged into
 * the stored chat by id, then told to a ConversationListener, which may be null), 9 a submitted
 * report (queued for the next sync when the server could not take it now), 11 a fetched user
 * (stored, then told to a UserListener).
 */
public final class ChatCallback implements MessageSink {
    public final int kind;
    public final DataManager manager;
    /**
     * Its type must match kind (see the overview), or the casts below throw ClassCastException.
     */
    public final Object target;
    public final boolean flag;

    public ChatCallback(int kind, DataManager manager, Object target, boolean flag) {
        this.kind = kind;
        this.manager = manager;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        switch (kind) {
            case 8: {
                // A failed kind 8 response leaves the stored chat untouched and only reports the
                // server's error text through fail.
                if (!response.isSuccessful()) {
                    fail(EltatroRepository.extractErrorMessage(response));
                    return;
                }
                // A null body counts as an empty list, so the listener is still called, with no
                // messages.
                List fetched = response.body != null ? (List) response.body : Collections.emptyList();
                if (!fetched.isEmpty()) {
                    // Server copies replace stored ones with the same id; new ones are added.
                    LinkedHashMap<String, Message> byId = new LinkedHashMap<>();
                    // Stored messages go in first and fetched ones second, so a fetched copy wins
                    // for a shared id. LinkedHashMap keeps a replaced id in its old place and adds
                    // new ids at the end: stored [a, b] and fetched [b', c] give [a, b', c].
                    for (Message m : (List<Message>) manager.loadChatMessages()) byId.put(m.getId(), m);
                    for (Message m : (List<Message>) fetched) byId.put(m.getId(), m);
                    manager.saveChatMessages(new ArrayList<>(byId.values()));
                    manager.scheduleSave();
                }
                // The listener gets only the fetched messages, not the merged chat.
                if (target != null) ((ConversationListener) target).onMessages(fetched);
                return;
            }
            case 9:
                // A success does nothing. A permanent client error drops the report. Any other
                // error code queues it for the next sync.
                if (!response.isSuccessful() && !DataManager.isPermanentClientError(response.code())) queueReport();
                return;
            default: {
                UserListener listener = (UserListener) target;
                // A success with a null body is handled as an error.
                if (!response.isSuccessful() || response.body == null) {
                    if (listener != null) listener.onError(EltatroRepository.extractErrorMessage(response));
                    return;
                }
                User user = (User) response.body;
                ArrayList<User> one = new ArrayList<>();
                one.add(user);
                DataManager.mergeUsers(manager, one);
                if (listener != null) listener.onUserFetched(user);
            }
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        if (kind == 9) {
            queueReport();
            return;
        }
        // The message of t may be null and is passed on as it is.
        fail(t.getMessage());
    }

    private void fail(String message) {
        Log.w("DataManager", "request failed (kind " + kind + "): " + message);
        // Without a listener, the log line is the only trace of the failure.
        if (target == null) return;
        // Kind 9 never reaches fail, so every non-8 kind that gets here holds a UserListener.
        if (kind == 8) {
            ((ConversationListener) target).onError(message);
        } else {
            ((UserListener) target).onError(message);
        }
    }

    private void queueReport() {
        Report report = (Report) target;
        // The queued entry is keyed by the report's id and carries the report as JSON made by
        // manager.json.
        SyncQueue.getInstance().enqueue(SyncEntity.REPORT, SyncAction.ADD, report.getId(), manager.json.toJson(report));
    }
}
