package unnamed;

/**
 * A delivered result that only asks for its callback to be run.
 */
public final class ResultWrapper {
    /**
     * Whoever receives this result runs it; no value comes with it.
     */
    public final Runnable callback;

    public ResultWrapper(Runnable callback) {
        this.callback = callback;
    }
}
