package unnamed;

/** The action used when none is given: running it does nothing. kind tells which default it stands for. */
public final class DefaultAction implements SimpleAction {
    public final int kind;

    public DefaultAction(int kind) {
        this.kind = kind;
    }

    /**
     * Empty: callers can run it instead of checking for a missing action.
     */
    @Override
    public void run() {
    }
}
