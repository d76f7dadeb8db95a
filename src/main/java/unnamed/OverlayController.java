package unnamed;

import android.view.View;

/** An overlay shown above the bottom of the screen: its container and the gap kept below it. */
public final class OverlayController {
    public final View container;
    /**
     * Final, so changing the gap needs a new controller.
     */
    public final int extraMargin;

    public OverlayController(View container, int extraMargin) {
        this.container = container;
        this.extraMargin = extraMargin;
    }
}
