package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One of several notification deletes: notes whether it worked; after the last one the batch
 * callback is told once, with success only when every delete worked.
 */
public final class BatchDeleteCallback implements MessageSink {
    public final AtomicBoolean allSucceeded;
    public final AtomicInteger pending;
    public final MessageSink callback;

    public BatchDeleteCallback(AtomicBoolean allSucceeded, AtomicInteger pending, MessageSink callback) {
        this.allSucceeded = allSucceeded;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall call, MessageListResult response) {
        // A non-success reply counts as a failed delete, just like a network failure.
        if (!response.isSuccessful()) allSucceeded.set(false);
        done();
    }

    @Override
    public void onFailure(ApiCall call, Throwable t) {
        allSucceeded.set(false);
        done();
    }

    private void done() {
        // Only the delete that brings pending to zero reports, so pending must start at the number
        // of deletes.
        if (pending.decrementAndGet() != 0) return;
        if (allSucceeded.get()) {
            // No call object is passed, and the success carries no body.
            callback.onResponse(null, MessageListResult.success(null));
        } else {
            callback.onFailure(null, new IOException("Some notifications were not deleted on the server"));
        }
    }
}
