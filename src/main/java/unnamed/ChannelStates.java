package unnamed;

import kotlinx.coroutines.internal.Symbol;

/** The states a slot of a channel segment goes through, and the number of slots a segment has. */
public final class ChannelStates {
    /**
     * Every segment has exactly this many slots.
     */
    public static final int SEGMENT_SIZE = 32;
    /**
     * Slot states are compared by identity, so each state must be this one shared instance.
     */
    public static final Symbol BUFFERED = new Symbol("BUFFERED");
    public static final Symbol RESUMING_BY_RCV = new Symbol("S_RESUMING_BY_RCV");
    public static final Symbol RESUMING_BY_EB = new Symbol("RESUMING_BY_EB");
    public static final Symbol DONE_RCV = new Symbol("DONE_RCV");
    public static final Symbol INTERRUPTED_SEND = new Symbol("INTERRUPTED_SEND");
    public static final Symbol INTERRUPTED_RCV = new Symbol("INTERRUPTED_RCV");
    public static final Symbol CHANNEL_CLOSED = new Symbol("CHANNEL_CLOSED");
    /** The segment that stands for none: id -1, no previous segment and no channel. */
    public static final ChannelSegment NULL_SEGMENT = new ChannelSegment(-1, null, null, 0);

    /**
     * Holds constants only and is never instantiated.
     */
    private ChannelStates() {
    }
}
