/*
 * Runs as a coroutine body that hands one session snapshot to the closing channel and finishes
 * with Unit. invoke builds a fresh instance through create for each call, so the label state is
 * never shared between runs; invokeSuspend is entered again when a suspended send resumes.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Sends a session's snapshot to the channel that closes it. */
public final class SessionCloser extends SuspendLambda implements SuspendFunction2 {
    public final SessionChannel channel;
    public final SessionSnapshot snapshot;
    public int label;

    public SessionCloser(SessionChannel channel, SessionSnapshot snapshot, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
        this.snapshot = snapshot;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SessionCloser(channel, snapshot, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SessionCloser) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A resumed send that failed arrives here as a failure result and is rethrown.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // The label is set before sending so that, after a suspension, the second entry skips
            // the send and returns Unit instead of sending the snapshot twice.
            label = 1;
            Object sent = channel.send(snapshot, this);
            // Returning the marker tells the caller that this coroutine is suspended; it resumes
            // once the channel has room.
            if (sent == CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
                return sent;
            }
        }
        return Unit.INSTANCE;
    }
}
