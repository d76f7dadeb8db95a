package unnamed;

import com.google.common.base.Function;

/** Maps a SegmentListEntry to its segments; kind is the id of the mapping. */
public final class SegmentMapper implements Function {
    public final int kind;

    public SegmentMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Every kind maps the same way. entry must be a SegmentListEntry or the cast fails.
     */
    @Override
    public Object apply(Object entry) {
        return ((SegmentListEntry) entry).segments;
    }
}
