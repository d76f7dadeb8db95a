package unnamed;

/** Passes a failed notification sync on to the sync callback. */
public final class AccountErrorHandler implements MessageSink {
    public final MessageSink callback;

    public AccountErrorHandler(MessageSink callback) {
        this.callback = callback;
    }

    /**
     * Both outcomes reach the callback unchanged; nothing is handled here.
     */
    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        callback.onFailure(call, t);
    }
}
