/*
 * Adds nothing to LegacyInsetsImpl; on SDK 28 insets are read the way it reads them.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform insets on SDK 28. */
public class InsetsImpl28 extends LegacyInsetsImpl {
    public InsetsImpl28(InsetsHolder host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
