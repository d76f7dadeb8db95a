package unnamed;

import androidx.lifecycle.Observer;

/** Keeps the latest value of the dialog's live state for its controller (kind 1). */
public final class DialogObserver implements Observer<Object> {
    public final int kind;
    public final PasswordDialogController controller;
    public Object latest;

    public DialogObserver(int kind, PasswordDialogController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onChanged(Object value) {
        // Each change overwrites the last. A null value is stored too.
        latest = value;
    }
}
