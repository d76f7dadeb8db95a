package unnamed;

/**
 * Function reference to createSegment, taking a segment id and the previous segment.
 */
public final class CreateSegmentReference extends NP implements FP
{
    public static final CreateSegmentReference CREATE_SEGMENT;
    
    static {
        CREATE_SEGMENT = new CreateSegmentReference(2, ti.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);
    }
    
    public CreateSegmentReference(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object i(final Object o, final Object o2) {
        final long id = ((Number)o).longValue();
        final Wm previous = (Wm)o2;
        final Wm sentinel = ti.a;
        final ri channel = previous.e;
        AppUtils.j(channel);
        // The new segment links back to previous and shares its channel; j is called on the
        // channel before it is used.
        return new Wm(id, previous, channel, 0);
    }
}
