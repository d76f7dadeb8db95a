package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Helpers kept per view (for example its running property animators), held weakly so a view that
 * is gone takes its entry with it.
 */
public final class ViewCompatCache {
    /**
     * One weak table under three names; an entry lasts only while its view is still strongly held
     * elsewhere.
     */
    public static final WeakHashMap<View, Object> cache = new WeakHashMap<>();
    /** The same per-view table under the names other callers read it by. */
    public static final WeakHashMap<View, Object> entries = cache;
    public static final WeakHashMap<View, Object> animatorMap = cache;

    private ViewCompatCache() {
    }
}
