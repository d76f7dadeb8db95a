/*
 * Dialog dismiss listener that can finish the owning ProductDetailsActivity. It reads two
 * one-element boolean arrays at dismiss time, so whoever shares those arrays can change the
 * behaviour after the listener is built.
 */
package unnamed;

import android.content.DialogInterface;

import com.eltatro.activities.ProductDetailsActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final FormatHolder owner;
    public final boolean[] finishOnDismiss;
    public final boolean[] enabled;

    public DismissFinishListener(boolean[] enabled, FormatHolder owner, boolean[] finishOnDismiss) {
        this.enabled = enabled;
        this.owner = owner;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Nothing happens unless enabled[0] is true at dismiss time.
        if (this.enabled[0]) {
            boolean z = this.finishOnDismiss[0];
            FormatHolder formatHolder = this.owner;
            if (z) {
                // owner.activity must be a ProductDetailsActivity or the cast throws
                // ClassCastException.
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) formatHolder.activity;
                // Skip finish when the activity is already finishing.
                if (!productDetailsActivity.isFinishing()) {
                    productDetailsActivity.finish();
                    return;
                }
                return;
            }
            formatHolder.getClass();
        }
    }
}
