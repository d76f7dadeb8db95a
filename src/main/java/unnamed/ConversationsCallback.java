/*
 * Wraps another MessageSink for the conversations list. A failed or empty response goes through
 * unchanged. A successful body is read as a list of ConversationDto, and only each conversation's
 * last message is turned into a Message for the wrapped callback.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/** Turns the server's conversation summaries into their last Messages for the wrapped callback. */
public final class ConversationsCallback implements MessageSink {
    public final EltatroRepository repository;
    public final MessageSink callback;

    public ConversationsCallback(EltatroRepository repository, MessageSink callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (!response.isSuccessful() || response.body == null) {
            callback.onResponse(call, response);
            return;
        }
        ArrayList messages = new ArrayList<>();
        // The unchecked cast needs the body to be a List of ConversationDto; any other type throws
        // ClassCastException here.
        for (ApiDtos.ConversationDto c : (List<ApiDtos.ConversationDto>) response.body) {
            // Null summaries and summaries without a last message are dropped: three summaries,
            // one with no last message, yield two Messages.
            if (c != null && c.lastMessage != null) {
                messages.add(EltatroRepository.toMessage(repository, c.lastMessage));
            }
        }
        callback.onResponse(call, MessageListResult.success(messages));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
