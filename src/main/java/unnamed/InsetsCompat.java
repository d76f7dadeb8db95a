/*
 * Static helper that builds platform Insets from left, top, right and bottom values through
 * Insets.of.
 */
package unnamed;

import android.graphics.Insets;

public abstract class InsetsCompat {
    public static Insets of(int i, int i2, int i4, int i5) {
        return android.graphics.Insets.of(i, i2, i4, i5);
    }
}
