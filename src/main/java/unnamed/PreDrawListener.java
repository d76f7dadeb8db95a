package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.eltatro.activities.MainActivity;

/**
 * Waits for the home view's next draw after the first load and then lets the main screen's splash
 * gate go, so the feed appears in the first frame shown.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HomeFragment fragment;
    public final View root;

    public PreDrawListener(HomeFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before anything else, so the gate is released at most once by this listener and
        // later frames no longer call it.
        root.getViewTreeObserver().removeOnPreDrawListener(this);
        if (fragment.getActivity() instanceof MainActivity) {
            MainActivity ma = (MainActivity) fragment.getActivity();
            SplashGate gate = ma.splashGate;
            if (gate != null) {
                gate.release();
                // Cleared so no other listener releases the same gate again.
                ma.splashGate = null;
            }
        }
        // True lets this frame draw.
        return true;
    }
}
