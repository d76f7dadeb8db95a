/*
 * Wraps a list of overlay frames, reading its size once at construction; get reads straight from
 * that list.
 */
package unnamed;

import java.util.List;

/** A fixed list of overlay frames. */
public final class FrameList {
    public final int size;
    private final List<OverlayFrame> frames;

    public FrameList(List<OverlayFrame> frames) {
        this.frames = frames;
        this.size = frames.size();
    }

    public OverlayFrame get(int index) {
        return frames.get(index);
    }
}
