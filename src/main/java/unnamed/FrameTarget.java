package unnamed;

import android.graphics.Bitmap;

/** A frame loaded for display at a time: its index, the time it is due and its bitmap. */
public final class FrameTarget {
    public final int index;
    public final long targetTime;
    /**
     * Null until the frame is loaded. The index and time never change.
     */
    public Bitmap resource;

    public FrameTarget(int index, long targetTime) {
        this.index = index;
        this.targetTime = targetTime;
    }
}
