/*
 * Handles API responses for message lists in two modes. Kind 0 applies the returned notification
 * list to the DataManager for userId, or logs an HTTP error. Other kinds scan the server messages
 * for new unread ones addressed to userId and show one notification per message. They then store
 * the notified ids in preferences and request a conversation refresh for the logged-in user. In
 * both modes onComplete is reached on success, HTTP error and network failure, so callers can use
 * it to mark the end of the request.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.eltatro.R;
import com.eltatro.models.Message;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// kind 0 handles the notification sync result; any other kind checks messages for background chat notifications.
public final class NotificationSyncCallback implements MessageSink {

    public final int kind;

    public final DataManager dataManager;

    /**
     * Other kinds call onComplete without a null check, so they need a non-null value; kind 0
     * accepts null.
     */
    public final String userId; public final Runnable onComplete;

    public NotificationSyncCallback(DataManager dataManager, String userId, Runnable onComplete, int kind) {
        this.kind = kind;
        this.dataManager = dataManager;
        this.userId = userId;
        this.onComplete = onComplete;
    }

    @Override
    public final void onResponse(ApiCall call, MessageListResult response) {
        switch (kind) {
            case 0: {
                boolean successful = response.isSuccessful();
                Object result = response.body;
                // A non-2xx response and a successful response with a null body are handled alike:
                // both are logged as an HTTP error and then completed.
                if (!successful || result == null) {
                    DataManager.logHttpError(dataManager, "fetchNotifications", userId, response);
                    if (onComplete != null) onComplete.run();
                    return;
                }

                // The finally block runs onComplete even if applying the notifications throws; the
                // exception still propagates.
                try {
                    DataManager.applyServerNotifications(dataManager, userId, (List) result);
                } finally {
                    if (onComplete != null) onComplete.run();
                }
                break;
            }
            default: {
                try {
                    if (response.isSuccessful() && response.body != null) {
                        List<Message> serverMessages = (List<Message>) response.body;
                        // Ids of messages already stored locally; these count as seen and are
                        // never notified.
                        Set<String> localIds = new HashSet<>();
                        for (Message m : (List<Message>) dataManager.loadChatMessages()) {
                            if (m.getId() != null) localIds.add(m.getId());
                        }
                        // Previously notified ids, kept in insertion order so the trimming below
                        // drops the oldest. Splitting an empty preference yields one empty entry,
                        // which the next line removes.
                        Set<String> notifiedIds = new LinkedHashSet<>(
                                Arrays.asList(dataManager.prefs.getString("bg_chat_notified_ids", "").split(",")));
                        notifiedIds.remove("");

                        boolean didNotify = false;
                        for (Message msg : serverMessages) {
                            String msgId = msg.getId();
                            String senderId = msg.getSenderId();
                            // Skips messages that lack an id or sender, are addressed to someone
                            // else, are read or deleted, or are already known locally or notified.
                            if (msgId == null || senderId == null) continue;
                            if (!userId.equals(msg.getReceiverId())) continue;
                            if (msg.isRead() || msg.isDeleted()) continue;
                            if (localIds.contains(msgId) || notifiedIds.contains(msgId)) continue;

                            String senderName = msg.getSenderName();
                            // Falls back to the locally stored user's name, or to an empty string
                            // if the sender is not known locally.
                            if (TextUtils.isEmpty(senderName)) {
                                User su = dataManager.getUserById(senderId);
                                senderName = su != null ? su.getName() : "";
                            }
                            // When the text is empty, the message is shown as an attachment,
                            // labelled as a document or a photo from string resources.
                            String preview = !TextUtils.isEmpty(msg.getText()) ? msg.getText()
                                    : dataManager.context.getString(msg.isDocumentAttachment()
                                            ? R.string.attachment_type_document : R.string.attachment_type_photo);
                            NotificationHelper.show(dataManager.context,
                                    userId, senderId, senderName != null ? senderName : "", "", preview);
                            // Adding the id at once also suppresses a duplicate of the same
                            // message later in this response.
                            notifiedIds.add(msgId);
                            didNotify = true;
                        }

                        if (didNotify) {
                            List<String> idList = new ArrayList<>(notifiedIds);
                            // Keep only the last 200 entries
                            if (idList.size() > 200) {
                                // For example, 230 ids become the last 200, at indices 30 to 229,
                                // dropping the 30 oldest.
                                idList = idList.subList(idList.size() - 200, idList.size());
                            }
                            // The preference is rewritten only when at least one notification was
                            // shown.
                            dataManager.prefs.edit().putString("bg_chat_notified_ids", TextUtils.join(",", idList)).apply();

                            // Refresh the conversations of the logged-in user
                            User loggedIn = dataManager.getLoggedInUser();
                            if (loggedIn != null) {
                                String uid = loggedIn.getUserId();
                                EltatroRepository repository = EltatroRepository.getInstance();
                                UserRequestCallback refreshCallback = new UserRequestCallback(dataManager, uid, 0);
                                // Goes through the repository's conversations call, with a kind 0
                                // UserRequestCallback for the logged-in user's id.
                                repository.api.conversations().enqueue(new ConversationsCallback(repository, refreshCallback));
                            }
                        }
                    }
                } finally {
                    onComplete.run();
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiCall call, Throwable t) {
        switch (kind) {
            case 0: {
                Log.w("DataManager", "syncNotificationsFromServer(" + userId + ") network failure: " + t.getMessage());
                if (onComplete != null) onComplete.run();
                break;
            }
            default:
                onComplete.run();
        }
    }
}
