package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's first frame from drawing (so the splash look stays) until {@link #release()}:
 * the main screen releases it once the home feed has loaded. It lets go by itself after
 * {@link #MAX_HOLD_MS}, so a slow network never leaves the screen blank.
 */
public final class SplashGate implements ViewTreeObserver.OnPreDrawListener {
    public static final long MAX_HOLD_MS = 2500L;
    public final View content;
    public boolean released;

    public SplashGate(View content) {
        this.content = content;
        // The listener is added before the first draw, and returning false cancels that frame.
        content.getViewTreeObserver().addOnPreDrawListener(this);
        // This is the timeout. A release that comes earlier makes it a no-op.
        content.postDelayed(this::release, MAX_HOLD_MS);
    }

    @Override
    public boolean onPreDraw() {
        // Frames are held back until release has run.
        return released;
    }

    public void release() {
        // Whichever of the feed and the timeout comes second finds this set and returns.
        if (released) {
            return;
        }
        released = true;
        content.getViewTreeObserver().removeOnPreDrawListener(this);
        // Invalidating redraws the frames that were held back.
        content.invalidate();
    }
}
