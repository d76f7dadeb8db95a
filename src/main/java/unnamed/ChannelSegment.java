/*
 * Keeps one segment of a concurrent channel's slot list in a single atomic array, with two entries
 * per slot: the element at even position 2i and the slot state at odd position 2i+1. The
 * constructor sizes the array from getSegmentSize, and every accessor maps a slot index onto the
 * pair. cleanUpSlot runs when a waiter parked in a slot is cancelled. It moves the slot state by
 * compare-and-set to an interrupted marker, clears the element, and lets the owning channel and
 * the superclass know the slot is gone. A sender's cancellation also passes its element to the
 * channel's undelivered-element handler.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.jvm.functions.Function1;

public final class ChannelSegment extends ConcurrentSegment {
    public final ChannelCore channel;

    /**
     * Holds twice as many entries as the segment has slots: elements sit at even positions and
     * states at odd positions.
     */
    public final AtomicReferenceArray state;

    public ChannelSegment(long id, ChannelSegment prev, ChannelCore channel, int pointers) {
        super(id, prev, pointers);
        this.channel = channel;
        int segmentSize = getSegmentSize();
        this.state = new AtomicReferenceArray(segmentSize * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelStates.SEGMENT_SIZE;
    }

    @Override
    public final void cleanUpSlot(int index, CoroutineParams coroutineContext) {
        boolean z;
        // An index at or above the segment size marks a send-side cancellation and is folded back
        // onto the real slot. With a segment size of 32, index 35 names slot 3 as a sender.
        if (index >= getSegmentSize()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            index -= getSegmentSize();
        }
        // The element is read before the loop so it can still be handed to the undelivered-element
        // handler after the slot is cleared.
        Object obj = state.get(index * 2);
        while (true) {
            Object obj2 = getState(index);
            boolean z2 = true;
            boolean z3 = obj2 instanceof SuspendedWaiter;
            ChannelCore channel = this.channel;
            // Only a suspended waiter or an expand-buffer waiter can be swapped out by
            // compare-and-set; every other state settles the outcome directly.
            if (!z3 && !(obj2 instanceof ExpandBufferWaiter)) {
                // The slot is already interrupted, so only the element is cleared, and a sender's
                // element is still reported as undelivered.
                if (obj2 == ChannelStates.INTERRUPTED_SEND || obj2 == ChannelStates.INTERRUPTED_RCV) {
                    setElement(index, null);
                    if (z) {
                        AppUtils.checkNotNull(channel);
                        Function1 onUndelivered = channel.onUndeliveredElement;
                        if (onUndelivered != null) {
                            CoroutineUtils.callUndeliveredElement(onUndelivered, obj, coroutineContext);
                        }
                    }
                    return;
                } else if (obj2 == ChannelStates.RESUMING_BY_EB || obj2 == ChannelStates.RESUMING_BY_RCV) {
                    continue;
                } else if (obj2 == ChannelStates.DONE_RCV || obj2 == ChannelStates.BUFFERED) {
                    return;
                } else {
                    if (obj2 != ChannelStates.CHANNEL_CLOSED) {
                        throw new IllegalStateException(("unexpected state: " + obj2).toString());
                    }
                    return;
                }
            }
            if (z) {
                z2 = false;
            }
            // Receivers get INTERRUPTED_RCV and senders get INTERRUPTED_SEND. If another thread
            // changed the state first, the swap fails and the loop retries against the new state.
            if (compareAndSetState(obj2, index, z2 ? ChannelStates.INTERRUPTED_RCV : ChannelStates.INTERRUPTED_SEND)) {
                setElement(index, null);
                // It passes true for a receive-side cancellation, which makes the channel wait for
                // expand-buffer completion on this cell.
                onSlotClosed(index, !z);
                if (z) {
                    AppUtils.checkNotNull(channel);
                    Function1 onUndelivered = channel.onUndeliveredElement;
                    if (onUndelivered != null) {
                        CoroutineUtils.callUndeliveredElement(onUndelivered, obj, coroutineContext);
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns true once the state at odd position 2i+1 becomes obj2. It keeps retrying while the
     * stored state still equals obj and returns false as soon as it differs.
     */
    public final boolean compareAndSetState(Object obj, int i, Object obj2) {
        boolean z;
        AtomicReferenceArray array = this.state;
        int i2 = (i * 2) + 1;
        while (true) {
            if (array.compareAndSet(i2, obj, obj2)) {
                z = true;
                break;
            } else if (array.get(i2) != obj) {
                z = false;
                break;
            }
        }
        return z;
    }

    public final Object getState(int i) {
        return this.state.get((i * 2) + 1);
    }

    /**
     * The cell's global index is segment id times segment size plus slot: segment 2 with size 32
     * and slot 5 gives 69. onSlotCleaned runs in both cases.
     */
    public final void onSlotClosed(int i, boolean z) {
        if (z) {
            ChannelCore channel = this.channel;
            AppUtils.checkNotNull(channel);
            long segmentSize = getSegmentSize();
            channel.waitExpandBufferCompletion((this.id * segmentSize) + i);
        }
        onSlotCleaned();
    }

    public final void setElement(int i, Object obj) {
        this.state.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.state.set((i * 2) + 1, obj);
    }
}
