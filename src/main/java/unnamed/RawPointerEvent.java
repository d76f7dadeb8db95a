package unnamed;

import android.view.MotionEvent;

/** A pointer input event as it came from the platform, with the motion event it was read from. */
public final class RawPointerEvent {
    /**
     * Kept for fields the pointer data does not carry.
     */
    public final MotionEvent motionEvent;

    public RawPointerEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
