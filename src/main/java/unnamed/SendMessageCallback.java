/*
 * Wraps another MessageSink around a chat send. On a successful response with a body, the message
 * takes the id from the returned ChatMessageDto before the result is passed on.
 */
package unnamed;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Message;

/** Gives the sent message the server's id, then passes on whether the send succeeded. */
public final class SendMessageCallback implements MessageSink {
    public final Message message;
    public final MessageSink callback;

    public SendMessageCallback(Message message, MessageSink callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        if (response.isSuccessful() && response.body != null) {
            // The id is written into the Message instance given to the constructor.
            message.setId(((ApiDtos.ChatMessageDto) response.body).id);
        }
        // The result goes on through wrapResult whether or not the send succeeded, always with a
        // null call.
        callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(null, t);
    }
}
