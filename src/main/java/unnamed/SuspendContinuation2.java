package unnamed;

/**
 * Continuation state for SuspendOperations.execute: its fields keep values across suspensions.
 * invokeSuspend stores the resumed result, sets the sign bit of label, then re-enters execute with
 * this continuation.
 */
public final class SuspendContinuation2 extends BaseContinuation {
    public SuspendFunction2 collector;
    public UpstreamFlow upstream;
    public int label;
    public TimestampValue stateFlow;
    public TrackingDataReader buffer;
    public FlingState scope;
    public float progress;
    public Object result;


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOperations.execute(null, 0L, 0, null, this);
    }

    public SuspendContinuation2(Continuation continuation) {
        super(continuation);
    }
}
