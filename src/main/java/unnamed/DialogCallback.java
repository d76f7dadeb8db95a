package unnamed;

/** Told when a confirmation dialog was dismissed after its action, or that the action failed. */
public interface DialogCallback {
    void onDialogDismissed();

    void onError(String message);
}
