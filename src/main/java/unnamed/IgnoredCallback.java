package unnamed;

/** A call whose answer nobody needs (kind 21: the logout request). */
public final class IgnoredCallback implements MessageSink {
    public final int kind;

    public IgnoredCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
    }
}
