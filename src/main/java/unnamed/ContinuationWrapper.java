/*
 * Wraps a PendingContinuation and forwards context, resume, completion, attach and cancel calls to
 * it unchanged. The two start paths add one step: they store key into the owner through
 * CoroutineOwner.updater. initialize always stores the key, then asks the delegate to dispatch
 * UnitValue.INSTANCE on the delegate's own dispatcher, inside a ResumeRunnable that wraps a
 * ResumeAction for this wrapper. tryStart stores the key only when the delegate reports a start.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationWrapper implements ContinuationDelegate, ContinuationMarker {
    public final PendingContinuation delegate;
    public final Object key;
    public final CoroutineOwner owner;

    public ContinuationWrapper(CoroutineOwner coroutineOwner, PendingContinuation pendingContinuation, Object obj) {
        this.owner = coroutineOwner;
        this.delegate = pendingContinuation;
        this.key = obj;
    }

    @Override
    public final void initialize(Object value, CoroutineDispatcherOwner dispatcherOwner) {
        UnitValue unit = UnitValue.INSTANCE;
        AtomicReferenceFieldUpdater updater = CoroutineOwner.updater;
        Object key = this.key;
        CoroutineOwner owner = this.owner;
        // The key is stored before dispatch, so it is already in the owner when the dispatched
        // runnable runs.
        updater.set(owner, key);
        ResumeAction action = new ResumeAction(owner, 2, this);
        PendingContinuation delegate = this.delegate;
        delegate.dispatch(unit, delegate.dispatcher, new ResumeRunnable(0, action));
    }

    @Override
    public final StartResult tryStart(Object value, CoroutineDispatcherOwner dispatcherOwner) {
        // The value is cast to UnitValue, so any other non-null type throws ClassCastException
        // here.
        StartResult att = this.delegate.tryStart((UnitValue) value, new TryStartAction(this.owner, 1, this));
        // A null result means the delegate did not start, so the owner's field is left as it was.
        if (att != null) {
            CoroutineOwner.updater.set(this.owner, this.key);
        }
        return att;
    }

    @Override
    public final CoroutineParams getContext() {
        return this.delegate.context;
    }

    @Override
    public final void dispatchResume(Object value) {
        this.delegate.dispatchResume(value);
    }

    @Override
    public final void completeValue(Object value) {
        this.delegate.completeValue(value);
    }

    @Override
    public final void attach(AttachHandle attachHandle) {
        this.delegate.attach(attachHandle);
    }

    @Override
    public final boolean tryCancel(Throwable th) {
        return this.delegate.tryCancel(th);
    }

    @Override
    public final void dispatchCancel(CancelCause cause, int i) {
        this.delegate.dispatchCancel(cause, i);
    }
}
