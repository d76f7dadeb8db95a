package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

/**
 * A timeout that a watchdog thread enforces in the background: scheduled nodes wait in a queue
 * ordered by time left (AppHelper.schedule / takeNext), and timedOut() runs when one's time is up.
 */
public class AsyncTimeout extends Timeout {
    /**
     * Static because there is one queue and one watchdog for all instances.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    /** How long the watchdog waits on an empty queue before it exits. */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    /**
     * The same 60 s in nanoseconds (60,000,000,000), to compare with System.nanoTime()
     * differences.
     */
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    /** The queue's sentinel; null while no watchdog runs. */
    public static AsyncTimeout head;

    /**
     * The next node in the queue, or null at its end.
     */
    public AsyncTimeout next;
    /** System.nanoTime() at which this node times out. */
    public long timeoutAt;
    /** 0 idle, 1 in the queue, 2 timed out. */
    public int state;

    /** Called on the watchdog thread once this node's time is up. */
    protected void timedOut() {
    }
}
