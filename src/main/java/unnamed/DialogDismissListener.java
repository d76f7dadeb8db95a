package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog's close button (dismisses the dialog), or, made with a user directory (kind 2), what
 * happens when the directory sheet closes: its pending search stops.
 */
public final class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.target = dialog;
    }

    public DialogDismissListener(int kind, UserDirectoryDialog directory) {
        this.kind = kind;
        this.target = directory;
    }

    /**
     * Only valid for the Dialog constructor. With a directory as target, the cast throws.
     */
    @Override
    public final void onClick(View view) {
        ((Dialog) target).dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Decided by the target's type, not by kind, so a Dialog target does nothing on dismiss.
        if (target instanceof UserDirectoryDialog) {
            ((UserDirectoryDialog) target).onDismissed();
        }
    }
}
