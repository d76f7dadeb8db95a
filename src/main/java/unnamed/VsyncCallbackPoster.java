package unnamed;

import android.view.Choreographer;

/**
 * Samples the display's vsync: on each vsync it records the frame time, and re-posts itself.
 */
public final class VsyncCallbackPoster implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;
    /**
     * Holds -1 until the first vsync arrives. Volatile, so a read on another thread sees the
     * latest sample.
     */
    public volatile long sampledVsyncTimeNs = -1L;

    public VsyncCallbackPoster(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData frameData) {
        sampledVsyncTimeNs = frameData.getFrameTimeNanos();
        // A vsync callback fires once, so re-posting is what keeps sampling each frame.
        choreographer.postVsyncCallback(this);
    }
}
