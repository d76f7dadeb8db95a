/*
 * Forwards the answer to a message-edit request to the wrapped sink: responses are converted with
 * EltatroRepository.wrapResult, failures pass through unchanged, and null replaces the call in
 * both.
 */
package unnamed;

/** Passes on whether a chat message edit succeeded. */
public final class EditMessageCallback implements MessageSink {
    public final MessageSink callback;

    public EditMessageCallback(MessageSink callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(null, t);
    }
}
