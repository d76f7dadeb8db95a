package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Below API 30 the platform does not run a view's insets animation callback; dispatch hands it
 * the insets.
 */
public final class InsetsDispatcher {
    /**
     * Keys are weak, so an entry does not by itself keep its view alive.
     */
    public static final WeakHashMap<View, View.OnApplyWindowInsetsListener> animationCallbacks = new WeakHashMap<>();

    private InsetsDispatcher() {
    }

    public static void dispatch(WindowInsets insets, View view) {
        // Views without a registered callback are skipped; the insets are not changed here.
        View.OnApplyWindowInsetsListener callback = animationCallbacks.get(view);
        if (callback != null) {
            callback.onApplyWindowInsets(view, insets);
        }
    }
}
