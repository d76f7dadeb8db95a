package unnamed;

import android.app.PendingIntent;

/** What the review service answered: the intent that shows the review dialog, or no-op. */
public final class PendingLaunchInfo {
    public final PendingIntent confirmationIntent;
    public final boolean noOp;

    /**
     * Stored as given; nothing checks that confirmationIntent is set when noOp is false.
     */
    public PendingLaunchInfo(PendingIntent confirmationIntent, boolean noOp) {
        this.confirmationIntent = confirmationIntent;
        this.noOp = noOp;
    }
}
