/*
 * Detaches a global-layout listener through the observer's own removal method.
 */
package unnamed;

import android.view.ViewTreeObserver;

public abstract class LayoutListenerUtil {

    public static void removeLayoutListener(
            ViewTreeObserver observer,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
