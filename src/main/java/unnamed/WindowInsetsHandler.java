/*
 * Window-insets listener that converts platform insets to the compat type, passes them to
 * insetsCallback and remembers the last insets seen.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.WeakHashMap;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback insetsCallback;
    public final View view;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsHandler(View view, InsetsCallback callback) {
        this.view = view;
        this.insetsCallback = callback;
        lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compatInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        int i = Build.VERSION.SDK_INT;
        // Below API 30 the legacy dispatcher runs first; unchanged insets go straight to the callback.
        if (i < 30) {
            InsetsDispatcher.dispatch(insets, this.view);
            // When the same insets come again, lastInsets is left as it is and no new insets pass
            // is requested, which ends the cycle started below.
            if (compatInsets.equals(this.lastInsets)) {
                return this.insetsCallback.onApplyInsets(v, compatInsets).toWindowInsets();
            }
        }
        this.lastInsets = compatInsets;
        WindowInsetsCompat result = this.insetsCallback.onApplyInsets(v, compatInsets);
        if (i >= 30) {
            return result.toWindowInsets();
        }
        WeakHashMap weakHashMap = ViewCompatCache.entries;
        // Below API 30 a fresh insets pass is requested after each change; when that pass brings
        // the same insets, the early return above handles it.
        ViewCompat.requestApplyInsets(v);
        return result.toWindowInsets();
    }
}
