package unnamed;

/** Hands an answer, or a failure, on to another sink unchanged. */
public final class ResultForwarder implements MessageSink {
    public final MessageSink target;

    public ResultForwarder(MessageSink target) {
        this.target = target;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // The same call and response objects are passed, so the target sees exactly what arrived.
        target.onResponse(call, response);
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        target.onFailure(call, t);
    }
}
