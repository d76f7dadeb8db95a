package unnamed;

/** A button's action, run when the button is clicked. */
public final class ActionHolder {
    /**
     * Final, so the same action runs on every click.
     */
    public final Runnable action;

    public ActionHolder(Runnable action) {
        this.action = action;
    }
}
