package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A click bound to what it acts on; kind picks the action. Kind 13: a row of an info sheet that
 * closes the sheet (host, a Dialog) and then runs its action (value, a Runnable).
 */
public final class BoundClickListener implements View.OnClickListener {
    public final Object host;
    public final int kind;
    public final Object value;

    public BoundClickListener(Object host, int kind, Object value) {
        this.host = host;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Dismisses first, so the action runs with the sheet already closed.
            case 13:
                ((Dialog) host).dismiss();
                ((Runnable) value).run();
                return;
            default:
                // Any other kind is a programming error, not a user action.
                throw new IllegalStateException("Unknown click kind " + kind);
        }
    }
}
