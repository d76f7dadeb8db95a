/*
 * Contract for a closable endpoint that exposes an okio Sink, a suspending read and a
 * callback-driven transfer.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import okio.Sink;

public interface FloatInterpolator {
    Sink getSink();

    boolean isClosed();

    Object read(long value, CombinedSuspendLambda block, Continuation continuation);

    long transferTo(long amount, int mode, TransferCallback callback);
}
