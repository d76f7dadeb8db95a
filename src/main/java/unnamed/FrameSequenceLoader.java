package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the frames of an animation one after the other: the frame shown (currentFrame), the one
 * loading (nextFrame) and one waiting for its time (pendingFrame); callbacks are told of each new
 * frame.
 */
public final class FrameSequenceLoader {
    public final FrameDecoder decoder;
    public final BitmapPool bitmapPool;
    public final ImageRequestManager requestManager;
    public final List callbacks = new ArrayList();
    public Bitmap firstFrame;
    public int frameSize;
    public FrameTarget currentFrame;
    public FrameTarget nextFrame;
    public FrameTarget pendingFrame;
    public boolean running;
    public boolean cleared;

    public FrameSequenceLoader(FrameDecoder decoder, BitmapPool bitmapPool, ImageRequestManager requestManager, Bitmap firstFrame) {
        this.decoder = decoder;
        this.bitmapPool = bitmapPool;
        this.requestManager = requestManager;
        this.firstFrame = firstFrame;
        // The frame size comes from the first frame's allocation. firstFrame must not be null.
        this.frameSize = firstFrame.getAllocationByteCount();
    }

    /** The bitmap to draw now: the current frame once one is loaded, else the first frame. */
    public Bitmap getCurrentFrame() {
        // The first frame is drawn until a current frame has its bitmap, including while a
        // target's resource is still null.
        return currentFrame != null && currentFrame.resource != null ? currentFrame.resource : firstFrame;
    }
}
