/*
 * Forwards the outcome of a product update to the outer callback. The response is rewrapped by
 * EltatroRepository.wrapResult, and both paths pass a null call.
 */
package unnamed;

/** Passes on whether a product update succeeded. */
public final class UpdateProductCallback implements MessageSink {
    public final MessageSink callback;

    public UpdateProductCallback(MessageSink callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // The receiver gets the wrapped result and never the original ApiCall.
        callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(null, t);
    }
}
