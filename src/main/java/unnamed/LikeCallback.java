/*
 * Forwards a response to the wrapped sink after passing it through EltatroRepository.wrapResult,
 * and passes failures on unchanged; the call object is passed on as null both ways.
 */
package unnamed;

/** Passes on whether a like or unlike succeeded. */
public final class LikeCallback implements MessageSink {
    public final MessageSink callback;

    public LikeCallback(MessageSink callback) {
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
