/*
 * Holds the resumption state of one suspended call into a SuspendDelegate. When resumed,
 * invokeSuspend stores the incoming result, sets the highest bit of stateBits, hands itself back
 * to owner.resume and returns whatever that call returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class SuspendInvokeContinuation extends ContinuationImpl {

	public final SuspendDelegate owner;
	public SuspendDelegate delegate;
	public CoroutineScope scope;
	public CoroutineContext context;

	public int stateBits;
	public Object result;

	public SuspendInvokeContinuation(SuspendDelegate owner, Continuation completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		stateBits |= Integer.MIN_VALUE;
		return owner.resume(this);
	}
}
