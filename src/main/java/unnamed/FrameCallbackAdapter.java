package unnamed;

import android.view.Choreographer;

/** Takes each display frame's vsync time for its owner, and asks for the next frame. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final LoginCallback owner;
    public volatile long lastFrameTimeNanos;

    public FrameCallbackAdapter(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // volatile, so other threads read the latest vsync time. Posting itself again keeps this
        // running on every frame.
        lastFrameTimeNanos = frameTimeNanos;
        ((Choreographer) owner.state).postFrameCallback(this);
    }
}
