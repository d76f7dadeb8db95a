/*
 * Reads insets from the platform WindowInsets given at construction, copying its four
 * system-window values into an androidx Insets.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/** Insets read from the platform's WindowInsets. */
public class PlatformInsetsImpl extends InsetsImpl {
    public final WindowInsets platformInsets;

    public PlatformInsetsImpl(InsetsHolder host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public Insets getSystemInsets() {
        // Arguments follow Insets.of order: left, top, right, bottom.
        return Insets.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
    }
}
