/*
 * Adapts a status-change response for another MessageSink: the response passes through
 * EltatroRepository.wrapResult, and both outcomes are forwarded with a null call.
 */
package unnamed;

/** Passes on whether an order status change succeeded. */
public final class OrderStatusCallback implements MessageSink {
    public final MessageSink callback;

    public OrderStatusCallback(MessageSink callback) {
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
