/*
 * Singleton Kotlin function reference to ChannelStates.createSegment. Given a segment id and the
 * previous ChannelSegment, it builds the next segment on the same channel. That channel is read
 * from the previous segment and passed to AppUtils.j before the new segment is made.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateSegmentReference extends FunctionReferenceImpl implements Function2
{
    public static final CreateSegmentReference CREATE_SEGMENT;
    
    static {
        CREATE_SEGMENT = new CreateSegmentReference(2, ChannelStates.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
    }
    
    public CreateSegmentReference(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Both arguments arrive boxed: first the long id, then the segment being extended.
        final long id = ((Number)o).longValue();
        final ChannelSegment previous = (ChannelSegment)o2;
        final ChannelSegment sentinel = ChannelStates.NULL_SEGMENT;
        final ChannelCore channel = previous.channel;
        AppUtils.j(channel);
        // The new segment links back to previous and shares its channel.
        return new ChannelSegment(id, previous, channel, 0);
    }
}
