package unnamed;

import android.app.Dialog;
import android.view.View;

/** A close button of a sheet or dialog: dismisses it. */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // kind is not read; every instance just dismisses.
        dialog.dismiss();
    }
}
