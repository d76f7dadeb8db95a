package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * androidx's OnApplyWindowInsetsListener; onApplyInsets is the name WindowInsetsHandler calls it
 * by.
 */
public interface InsetsCallback extends OnApplyWindowInsetsListener {
    /**
     * Forwards to onApplyWindowInsets, so an implementer writes only that method and both names
     * give the same result.
     */
    default WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        return onApplyWindowInsets(view, insets);
    }
}
