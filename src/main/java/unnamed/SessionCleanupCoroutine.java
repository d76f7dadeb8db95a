/*
 * Two-argument coroutine lambda that applies a FloatScale toward the scale's own target, using the
 * captured sessionId. invoke builds a fresh copy bound to the given ScaleWrapper and continuation,
 * runs invokeSuspend once directly and returns Unit. invokeSuspend rethrows a failed result before
 * it touches the scale.
 */
package unnamed;

public final class SessionCleanupCoroutine extends CoroutineLambda implements SuspendFunction2 {
    public Object receiver;
    public final long sessionId;

    public SessionCleanupCoroutine(long j, CoroutineContinuation continuation) {
        super(2, continuation);
        this.sessionId = j;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        SessionCleanupCoroutine coroutine = new SessionCleanupCoroutine(this.sessionId, continuation);
        coroutine.receiver = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScaleWrapper wrapper = (ScaleWrapper) obj;
        SessionCleanupCoroutine coroutine = (SessionCleanupCoroutine) create((CoroutineContinuation) obj2, wrapper);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // receiver is set only in create, so invokeSuspend must run on an instance made there.
        FloatScale scale = ((ScaleWrapper) this.receiver).scale;
        FloatScale.apply(scale, scale.target, this.sessionId, 1);
        return UnitValue.INSTANCE;
    }

}
