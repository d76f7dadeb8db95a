package unnamed;

import com.eltatro.R;
import com.eltatro.activities.ChatActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.List;

/**
 * Media uploads, in two roles. Made with a repository and a {@link MediaCallback}, it reads the
 * upload answer and reports the served URL or the failure. Made empty and filled by ChatActivity,
 * it is that activity's callback for one attachment of a batch: once uploaded, the attachment is
 * sent as a chat message and the next one starts; a failed one is reported and skipped.
 */
public final class UploadCallback implements MessageSink, MediaCallback {
    public final EltatroRepository repository;
    public final MediaCallback callback;

    public ChatActivity activity;
    public User user;
    public String text;
    public Attachment attachment;
    public String groupId;
    public int index;
    public int total;

    public UploadCallback(EltatroRepository repository, MediaCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    public UploadCallback() {
        this(null, null);
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        ApiDtos.MediaUploadResponse body = (ApiDtos.MediaUploadResponse) response.body;
        // A successful response without a body or URL also counts as a failure.
        if (response.isSuccessful() && body != null && body.url != null) {
            callback.onUploaded(body.url);
        } else {
            callback.onUploadFailed(EltatroRepository.extractErrorMessage(response));
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // Only the throwable's message is passed on, and it may be null.
        callback.onUploadFailed(t.getMessage());
    }

    /** The attachment is on the server: send it as a message, then upload the next one. */
    @Override
    public void onUploaded(String url) {
        // Only valid in the ChatActivity role. activity, user and attachment must be filled in
        // first, or this throws.
        ChatActivity a = activity;
        // The typed text goes with the first attachment of the batch only.
        Message message = new Message(DataManager.newId(), a.conversationId, user.getUserId(), user.getName(),
                a.otherUserId, a.otherUserName, null, null, null, index == 0 && text != null ? text : "");
        message.setAttachmentType(attachment.type);
        message.setAttachmentUrl(url);
        message.setAttachmentName(attachment.name);
        message.setAttachmentSize(attachment.size);
        message.setAttachmentGroup(groupId);
        DataManager dataManager = DataManager.getInstance();
        // The message is stored and listeners are notified before the send. This way it shows in
        // the chat while the request is in flight.
        List<Message> messages = dataManager.loadChatMessages();
        messages.add(message);
        dataManager.saveChatMessages(messages);
        dataManager.notifyListeners();
        EltatroRepository.getInstance().sendMessage(message, new SendCallback(10, dataManager, message, false));
        // The next upload starts at once, without waiting for the send result.
        next();
    }

    @Override
    public void onUploadFailed(String error) {
        // No toast on a finishing activity. The batch still moves on, so one failure never stalls
        // the rest.
        if (!activity.isFinishing()) {
            AppUtils.showToast(activity, R.string.msg_attachment_failed, 0);
        }
        next();
    }

    private void next() {
        // Drops the head of the pending queue. An empty queue is left alone.
        if (!activity.pendingAttachments.isEmpty()) activity.pendingAttachments.remove(0);
        // index goes up by one (0 becomes 1 of total 3). groupId and text stay fixed, so every
        // message of the batch shares the group.
        activity.uploadAttachments(user, text, groupId, index + 1, total);
    }
}
