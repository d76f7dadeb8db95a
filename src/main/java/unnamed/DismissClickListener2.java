package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of a dialog: every kind dismisses the dialog it was made for.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener2(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                dialog.dismiss();
                return;
        }
    }
}
