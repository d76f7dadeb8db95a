package unnamed;

/** A confirmation dialog in progress: its screen (host), the dialog and its confirm button. */
public final class DialogCallbackState {
    public final Object host;
    public final Object dialog;
    public final Object confirmButton;

    /**
     * All three are held as Object, so callers cast each back to its real type.
     */
    public DialogCallbackState(Object host, Object dialog, Object confirmButton) {
        this.host = host;
        this.dialog = dialog;
        this.confirmButton = confirmButton;
    }
}
