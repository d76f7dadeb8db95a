package unnamed;

/** The action run when back is invoked. */
public interface OnBackAction {
    /**
     * Returns nothing, so the outcome has to show in the implementer's own state.
     */
    void onBack();
}
