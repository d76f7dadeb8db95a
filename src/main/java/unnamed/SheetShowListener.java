/*
 * When the sheet shows, it opens fully expanded and drags straight from expanded to hidden.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet was shown: it opens fully expanded and closes without a half-open stop. */
public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final Object sheet;
    public final int kind;

    public SheetShowListener(Object sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Anything other than a BottomSheetDialog has no behavior to set, so it is left unchanged.
        if (!(sheet instanceof BottomSheetDialog)) return;
        BottomSheetBehavior behavior = ((BottomSheetDialog) sheet).getBehavior();
        // Skipping the collapsed state means a drag down from expanded hides the sheet without
        // stopping half-open.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
