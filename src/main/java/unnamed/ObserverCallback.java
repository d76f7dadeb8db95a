package unnamed;

/** The controller's entry in its host's listeners. */
public final class ObserverCallback {
    public final PasswordDialogController controller;

    /**
     * It only carries the controller reference.
     */
    public ObserverCallback(PasswordDialogController controller) {
        this.controller = controller;
    }
}
