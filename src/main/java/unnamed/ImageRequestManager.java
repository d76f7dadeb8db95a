package unnamed;

/** Starts and clears the loads of animation frames; clear gives a frame's bitmap back to the pool. */
public final class ImageRequestManager {
    public final BitmapPool bitmapPool;

    public ImageRequestManager(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public void clear(FrameTarget target) {
        if (target.resource != null) {
            bitmapPool.put(target.resource);
            target.resource = null;
        }
    }
}
