package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of laid-out text: where it starts, how long it is, its run offsets (pairs of start and
 * end), whether it runs right to left, and its segments.
 */
public final class LineInfo {
    /**
     * Not final like the other fields, so a line's start can still move after it is built.
     */
    public int start;
    public final int length;
    public final int[] offsets;
    public final boolean rtl;
    public final int lineIndex;
    /**
     * Starts empty on every new line; segments are added after construction.
     */
    public final List segments = new ArrayList();
    public final LineUpdater updater;

    public LineInfo(int start, int length, int[] offsets, boolean rtl, int lineIndex, LineUpdater updater) {
        this.start = start;
        this.length = length;
        this.offsets = offsets;
        this.rtl = rtl;
        this.lineIndex = lineIndex;
        this.updater = updater;
    }
}
