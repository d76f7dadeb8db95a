/*
 * Two-argument coroutine body that launches two jobs in the scope it receives. A ConnectJob gets
 * the repository, request and session flow, and a SyncJob gets the repository and callback. invoke
 * builds a fresh copy through create, which stores the scope in data, and runs it. invokeSuspend
 * rethrows a failed resumption result before launching anything. The second launch's result is
 * returned, and the first job's handle is dropped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class SetupFlowContinuation extends SuspendLambda implements SuspendFunction2 {
    public Object data;
    public final AttachedNode repository;
    public final RequestBase request;
    public final Supplier sessionFlow;
    public final Supplier callback;

    public SetupFlowContinuation(
            AttachedNode repository, RequestData request, Supplier sessionFlow, StateSupplier callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.request = request;
        this.sessionFlow = sessionFlow;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call runs on a new instance, so the scope in data belongs to that call alone.
        return ((SetupFlowContinuation) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // unnamed.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        // The casts require request and callback to hold a RequestData and a StateSupplier.
        SetupFlowContinuation setupFlowContinuation = new SetupFlowContinuation(this.repository, (RequestData) this.request, this.sessionFlow, (StateSupplier) this.callback, continuation);
        setupFlowContinuation.data = obj;
        return setupFlowContinuation;
    }

    @Override // unnamed.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        // If the result passed in is a failure, it is thrown here, before either job is launched.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.data;
        AppUtils.launch(coroutineScope, null, null, new ConnectJob(this.repository, (RequestData) this.request, this.sessionFlow, null), 3);
        return AppUtils.launch(coroutineScope, null, null, new SyncJob(this.repository, (StateSupplier) this.callback, null), 3);
    }
}
