package unnamed;

import android.content.DialogInterface;

/**
 * On-show listener of the app's sheets; kind 0 sizes and expands the place-order sheet once its
 * views exist.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object target;

    public ShowListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Every kind takes the default branch, so the target must be a PlaceOrderSheet or the cast
        // throws.
        switch (kind) {
            default:
                ((PlaceOrderSheet) target).expandSheet();
                return;
        }
    }
}
