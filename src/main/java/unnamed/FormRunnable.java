package unnamed;

/**
 * Kind 0: after a draft was put back into the listing form, the form's state as restored becomes
 * the one the close guard compares against.
 */
public final class FormRunnable implements Runnable {
    public final FormController controller;
    public final int kind;

    public FormRunnable(FormController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    /**
     * The kind is not checked. Run after the restore, the snapshot holds the restored values, not
     * an empty form.
     */
    @Override
    public void run() {
        controller.savedSnapshot = controller.snapshotState();
    }
}
