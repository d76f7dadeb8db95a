package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/** Platform insets from SDK 30, where the system bars are read by inset type. */
public class InsetsImpl30 extends InsetsImpl29 {
    public static final InsetsHolder consumed = new InsetsHolder(WindowInsets.CONSUMED);

    public InsetsImpl30(InsetsHolder host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public Insets getSystemInsets() {
        // systemBars covers status, navigation and caption bars; the display cutout and the
        // keyboard are not included.
        return Insets.toCompatInsets(platformInsets.getInsets(WindowInsets.Type.systemBars()));
    }
}
