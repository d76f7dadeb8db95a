/*
 * Coroutine body that closes the owner's pending session. It snapshots pendingSession, launches a
 * SessionCloser in the owner's scope when scopeRef is set, and then clears pendingSession. invoke
 * makes a fresh instance for each call and runs it with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SyncContinuation extends SuspendLambda implements SuspendFunction2 {
    public final SyncHost owner;
    public SyncContinuation(SyncHost host, Continuation continuation) {
        super(2, continuation);
        this.owner = host;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast to PolicyHolder, but create does not use it.
        return ((SyncContinuation) create((Continuation) continuation, (PolicyHolder) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object holder) {
        return new SyncContinuation(owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        SessionHandle pending = owner.pendingSession;
        // With nothing pending, the body just returns Unit.
        if (pending != null) {
            SessionSnapshot snapshot = new SessionSnapshot(pending);
            SessionChannel channel = owner.scopeRef;
            if (channel != null) {
                AppUtils.launch(
                        owner.getScope(),
                        null,
                        null,
                        new SessionCloser(channel, snapshot, null),
                        3
                );
            }
            // Cleared even without a channel, so a pending session is handled once at most.
            owner.pendingSession = null;
        }
        return Unit.INSTANCE;
    }
}
