package unnamed;

/** What to do after a failed load: retry after a delay (ms, unset = none), or type 2/3 stop (3 fatal). */
public final class RetryAction {
    public final long retryDelayMs;
    public final int type;

    public RetryAction(long retryDelayMs, int type) {
        this.retryDelayMs = retryDelayMs;
        this.type = type;
    }

    public boolean isRetry() {
        // Types 0 and 1 retry; any other type, including 2 and 3, stops.
        return type == 0 || type == 1;
    }
}
