/*
 * Parks suspending callers, each with a function of a long, until dispatchAll applies every parked
 * function to one value and resumes each caller with its own result. The first caller to join an
 * empty queue calls source.get() outside the lock. If that call throws, the error is kept in
 * failure, all parked callers are resumed with it, and later enqueue calls fail at once. get,
 * remove, fold and plus let the batcher sit in a coroutine context as its own element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

/** Holds callers until {@link #dispatchAll(long)} resumes them; invokes {@code source} when the first caller arrives. */
public final class RequestBatcher implements AwaitableElement {

    public final Supplier source;
    public final Object lock = new Object();
    /**
     * Callers waiting for the next dispatch; pending is an empty spare list that dispatchAll swaps
     * in, so the two lists are reused instead of reallocated.
     */
    public List<Waiter> waiters = new ArrayList<>();
    public List<Waiter> pending = new ArrayList<>();
    /**
     * Set to 1 when a caller joins an empty queue and back to 0 on dispatch or failure.
     */
    public final AtomicCounter activeCount = new AtomicCounter(0);
    public Throwable failure;

    public RequestBatcher(WaiterNotifier source) {
        this.source = source;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return AppUtils.getElement(this, key);
    }

    @Override
    public final ContextChain remove(ContextKey key) {
        return AppUtils.removeElement(this, key);
    }

    @Override
    public final Object enqueue(ChildLayoutFunction function, Continuation continuation) {
        CancellableContinuation cancellable = new CancellableContinuation(1, AndroidAudioConverter.intercepted(continuation));
        cancellable.initCancellability();
        Waiter waiter = new Waiter(cancellable, function);
        boolean first;
        synchronized (lock) {
            Throwable existing = failure;
            // Once a source failure is recorded, each new caller is resumed with that error
            // immediately instead of being queued.
            if (existing != null) {
                cancellable.resume(kotlin.ResultKt.createFailure(existing));
                return cancellable.getResult();
            }
            first = waiters.isEmpty();
            waiters.add(waiter);
            if (first) activeCount.set(1);
        }
        cancellable.invokeOnCancellation(new CancelHandler(this, 10, waiter));
        if (first && source != null) {
            try {
                source.get();
            } catch (Throwable err) {
                synchronized (lock) {
                    // Only the first failure is kept, and the queue is cleared after every parked
                    // caller has been resumed with the error.
                    if (failure == null) {
                        failure = err;
                        List<Waiter> toFail = waiters;
                        int count = toFail.size();
                        for (int node = 0; node < count; node = node + 1) {
                            Waiter failedWaiter = toFail.get(node);
                            Object terminal = kotlin.ResultKt.createFailure(err);
                            CancellableContinuation nodeFunc = failedWaiter.continuation;
                            nodeFunc.resume(terminal);
                        }
                        waiters.clear();
                        activeCount.set(0);
                    }
                }
            }
        }
        return cancellable.getResult();
    }

    public final void dispatchAll(long value) {
        synchronized (lock) {
            List<Waiter> captured = waiters;
            waiters = pending;
            pending = captured;
            activeCount.set(0);
            int nodeToEvaluate = 0;
            int lastNode = captured.size();
            while (nodeToEvaluate < lastNode) {
                Waiter node = captured.get(nodeToEvaluate);
                Object result;
                try {
                    // A throwing function becomes a failure result for its own caller only, and
                    // the loop goes on to the rest.
                    result = node.function.apply(value);
                } catch (Throwable err) {
                    result = kotlin.ResultKt.createFailure(err);
                }
                nodeToEvaluate = nodeToEvaluate + 1;
                CancellableContinuation target = node.continuation;
                target.resume(result);
            }
            // Clearing the resumed list leaves it empty to serve as the next spare.
            captured.clear();
        }
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.apply(initial, this);
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        return AppUtils.combineContexts(this, context);
    }
}
