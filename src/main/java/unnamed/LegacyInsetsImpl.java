/*
 * Wraps the platform WindowInsets for a host, adding nothing to what PlatformInsetsImpl does.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform insets below SDK 28. */
public class LegacyInsetsImpl extends PlatformInsetsImpl {
    public LegacyInsetsImpl(InsetsHolder host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
