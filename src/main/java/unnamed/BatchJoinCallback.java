package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts finished batch requests (kind 0); when the last one is in, the callback gets everything
 * the batches collected, once.
 */
public final class BatchJoinCallback implements Runnable {
    public final AtomicInteger remaining;
    public final MessageSink callback;
    public final List results;
    public final int kind;

    public BatchJoinCallback(AtomicInteger remaining, MessageSink callback, List results, int kind) {
        this.remaining = remaining;
        this.callback = callback;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only the run that brings remaining to zero delivers; every earlier run returns here.
        if (remaining.decrementAndGet() != 0) return;
        ArrayList all;
        synchronized (results) {
            // The list is copied under its own lock, so the callback gets a snapshot that later
            // adds cannot change.
            all = new ArrayList(results);
        }
        callback.onResponse(null, MessageListResult.success(all));
    }
}
