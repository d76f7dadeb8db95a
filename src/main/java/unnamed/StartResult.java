package unnamed;

/** The token of a successful tryStart, handed back to completeValue to finish the resume. */
public final class StartResult {
    /**
     * Passed back unchanged. Its meaning belongs to tryStart and completeValue.
     */
    public final Object token;

    public StartResult(Object token) {
        this.token = token;
    }
}
