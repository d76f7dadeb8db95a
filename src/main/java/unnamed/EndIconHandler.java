package unnamed;

/** What an end icon does in its EndIconLayout; detach undoes what it set up there. */
public abstract class EndIconHandler {
    public final EndIconLayout endLayout;

    public EndIconHandler(EndIconLayout endLayout) {
        this.endLayout = endLayout;
    }

    /**
     * Runs when the icon leaves endLayout and undoes this handler's set-up there.
     */
    public abstract void detach();
}
