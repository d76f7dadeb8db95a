package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** A cancellable continuation, with its context as the tree's coroutine code sees it. */
public class PendingContinuation extends CancellableContinuation {
    public final int dispatcher;
    public final CoroutineParams context;

    public PendingContinuation(int resumeMode, Continuation delegate, CoroutineParams context) {
        super(resumeMode, delegate);
        // Same value as resumeMode, kept as a public field.
        this.dispatcher = resumeMode;
        this.context = context;
    }

    /** Resumes with value; onCancellation runs if the resumed coroutine is cancelled first. */
    public final void dispatch(UnitValue value, int resumeMode, Function1 onCancellation) {
        resume(value, onCancellation);
    }

    /** A StartResult to pass to completeValue, or null when the continuation was not resumed. */
    public final StartResult tryStart(UnitValue value, TryStartAction onCancellation) {
        // A null token means there was nothing to resume, so no StartResult is made.
        Object token = tryResume(value, null, onCancellation);
        return token == null ? null : new StartResult(token);
    }

    public final void dispatchResume(Object value) {
        resumeWith(value);
    }

    public final void completeValue(Object token) {
        // Takes either a StartResult from tryStart or a bare token, so both paths complete the
        // same way.
        completeResume(token instanceof StartResult ? ((StartResult) token).token : token);
    }

    public final void attach(AttachHandle handle) {
        invokeOnCancellation(handle);
    }

    public final boolean tryCancel(Throwable cause) {
        return cancel(cause);
    }

    public final void dispatchCancel(CancelCause cause, int index) {
        // On cancellation, index is passed to cause along with the error, so one CancelCause can
        // serve several continuations.
        invokeOnCancellation((Function1) error -> {
            cause.onCancellation(index, (Throwable) error);
            return Unit.INSTANCE;
        });
    }
}
