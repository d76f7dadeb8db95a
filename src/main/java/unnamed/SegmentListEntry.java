package unnamed;

import java.util.List;

/** Metadata entry listing the speed segments of a video. */
public final class SegmentListEntry {
    /**
     * The segments, held as given.
     */
    public final List segments;

    public SegmentListEntry(List segments) {
        this.segments = segments;
    }
}
