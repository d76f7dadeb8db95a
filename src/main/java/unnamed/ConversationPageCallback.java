/*
 * Wraps another MessageSink. A failed response, or one with no body, is forwarded unchanged. A
 * successful response is read as a page, each ChatMessageDto in its content becomes a Message
 * through EltatroRepository.toMessage, and the wrapped callback receives a new success result
 * holding just that list.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.List;

/** Turns one page of a conversation's ChatMessageDtos into Messages for the wrapped callback. */
public final class ConversationPageCallback implements MessageSink {
    public final EltatroRepository repository;
    public final MessageSink callback;

    public ConversationPageCallback(EltatroRepository repository, MessageSink callback) {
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
        // Only the page's content list is used, so paging details of the response do not reach the
        // wrapped callback.
        for (Object d : ((ApiDtos.PageResponse) response.body).content()) {
            // Null entries are skipped, so the list can be shorter than the page.
            if (d != null) messages.add(EltatroRepository.toMessage(repository, (ApiDtos.ChatMessageDto) d));
        }
        callback.onResponse(call, MessageListResult.success(messages));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
