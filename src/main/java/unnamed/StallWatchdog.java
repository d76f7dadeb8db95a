package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Fails an export that produced no sample for timeoutMs: the pending timeout runs listener.
 */
public final class StallWatchdog {
    public final ScheduledExecutorService executor;
    public final Object listener;
    /**
     * Time without a sample, in ms, before listener runs.
     */
    public final long timeoutMs;
    /**
     * The scheduled timeout, kept so it can be cancelled when a sample arrives.
     */
    public ScheduledFuture timeoutFuture;

    public StallWatchdog(ScheduledExecutorService executor, Object listener, long timeoutMs) {
        this.executor = executor;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }
}
