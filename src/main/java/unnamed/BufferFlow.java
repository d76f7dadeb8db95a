/*
 * Publishes a subscriber count through a MutableSharedFlow. The setters store the count and emit
 * it, and collect simply forwards collectors to the shared flow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** The number of subscribers as a flow: each collector gets the latest count, then every change. */
public final class BufferFlow implements Flow<Integer> {
    private final MutableSharedFlow<Integer> counts;
    /**
     * The last count set; adjustSubscriptionCount adds its delta to this value.
     */
    private int count;

    public BufferFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow) {
        this.counts = SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow);
    }

    public synchronized void setSubscriptionCount(int count) {
        this.count = count;
        // tryEmit never suspends; whether the value is kept or refused depends on the replay,
        // buffer capacity and overflow policy given to the constructor.
        counts.tryEmit(count);
    }

    /**
     * Synchronized like the setter, so concurrent adjustments do not interleave: +1 and -1 from
     * two threads leave the count unchanged.
     */
    public synchronized void adjustSubscriptionCount(int delta) {
        setSubscriptionCount(count + delta);
    }

    @Override
    public Object collect(FlowCollector<? super Integer> collector, Continuation<? super Unit> continuation) {
        return counts.collect(collector, continuation);
    }
}
