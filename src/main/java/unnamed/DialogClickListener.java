/*
 * Dialog button listener whose kind decides what happens to a form when a button is clicked. The
 * index of the clicked button plays no part.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final FormController dialog;

    public DialogClickListener(FormController formController, int n) {
        this.kind = n;
        this.dialog = formController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        FormController formController = this.dialog;
        switch (this.kind) {
            case 0: {
                // Kind 0 dismisses the form with false and kind 1 with true. Kind 2 clears the
                // draft first and then dismisses with false.
                formController.dismissForm(false);
                return;
            }
            case 1: {
                formController.dismissForm(true);
                return;
            }
            case 2: {
                formController.clearDraft();
                formController.dismissForm(false);
                return;
            }
            default: {
                // Any other kind only clears the draft and does not dismiss the form.
                formController.clearDraft();
                return;
            }
        }
    }
}
