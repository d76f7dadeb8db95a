/*
 * Adds nothing to InsetsImpl28; InsetsImpl30 builds on it to read insets by type.
 */
package unnamed;

import android.view.WindowInsets;

/** Platform insets on SDK 29. */
public class InsetsImpl29 extends InsetsImpl28 {
    public InsetsImpl29(InsetsHolder host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
