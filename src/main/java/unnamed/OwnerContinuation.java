/*
 * Resumes a suspended SuspendOwner.execute call: it stores the result, sets the sign bit of field,
 * and calls execute again with null and zero arguments and itself. A result that is not the
 * suspension marker is wrapped in a ValueWrapper.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public int field;
    public Object value;
    public final SuspendOwner owner;

    public OwnerContinuation(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        value = res;
        field |= Integer.MIN_VALUE;
        SuspendOwner owner = this.owner;
        Object result = owner.execute(null, 0, 0L, this);
        if (result == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return new ValueWrapper((aM) result);
    }
}
