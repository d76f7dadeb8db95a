package unnamed;

import android.content.Context;
import android.widget.Spinner;

/** A spinner whose choices show in its own popup. */
public class SpinnerView extends Spinner {
    public SpinnerPopup popup;

    public SpinnerView(Context context) {
        super(context);
    }

    /**
     * Returns null until popup has been set.
     */
    public SpinnerPopup getInternalPopup() {
        return popup;
    }
}
