package unnamed;

/** Passes on whether a queued order status change succeeded. */
public final class QueuedOrderStatusCallback implements MessageSink {
    public final MessageSink callback;

    public QueuedOrderStatusCallback(MessageSink callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // The call is passed on as null; the wrapped sink must not rely on it.
        callback.onResponse(null, EltatroRepository.wrapResult(response));
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        // The failure goes on unchanged, again with a null call.
        callback.onFailure(null, t);
    }
}
