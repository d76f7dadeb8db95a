/*
 * Opens the user directory bottom sheet fully expanded each time it shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Kind 1: the directory sheet opens fully expanded. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final UserDirectoryDialog sheet;

    public DialogShowListener(int kind, UserDirectoryDialog sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetBehavior behavior = sheet.dialog.getBehavior();
        // With the collapsed state skipped, dragging the sheet down hides it instead of stopping
        // at the peek height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
