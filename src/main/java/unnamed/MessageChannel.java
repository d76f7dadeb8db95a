package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;

/** An unbounded queue of messages that can be closed; after close, sends report a ClosedResult. */
public final class MessageChannel {
    private final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean closed;
    private volatile Throwable closeCause;

    /** Unit when queued, a ClosedResult once the channel is closed. */
    public Object trySend(Object message) {
        if (closed) {
            return new ClosedResult(closeCause);
        }
        queue.add(message);
        return Unit.INSTANCE;
    }

    /** The oldest queued message, or null when none waits. */
    public Object poll() {
        // Messages queued before close can still be polled afterwards.
        return queue.poll();
    }

    public void close(Throwable cause) {
        // The cause is written before the volatile flag, so a sender that sees closed also sees
        // the cause.
        closeCause = cause;
        closed = true;
    }
}
