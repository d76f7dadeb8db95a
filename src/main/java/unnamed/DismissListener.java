package unnamed;

import android.content.DialogInterface;

/**
 * A dialog was dismissed: kind 0 runs the follow-up action it was given, kind 1 (the listing
 * form) runs the form's pending action, if any, once.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 1) {
            FormController controller = (FormController) target;
            Runnable action = controller.pendingAction;
            // Cleared before it runs, so a second dismiss, or one from inside the action, cannot
            // run it again.
            controller.pendingAction = null;
            if (action != null) action.run();
            return;
        }
        // Kind 0 with a null target does nothing.
        if (target != null) ((Runnable) target).run();
    }
}
