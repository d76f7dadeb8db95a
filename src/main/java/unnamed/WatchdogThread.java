package unnamed;

/**
 * Takes timed-out nodes off the AsyncTimeout queue and calls timedOut() on them; exits once the
 * queue has stayed empty for the idle timeout.
 */
public final class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        while (true) {
            try {
                AsyncTimeout timedOut;
                // Only the queue work is under the lock. timedOut() runs after unlocking, so a
                // slow callback does not block the queue.
                AsyncTimeout.lock.lock();
                try {
                    timedOut = AppHelper.takeNext();
                    // The sentinel means the queue stayed idle: this watchdog ends.
                    if (timedOut == AsyncTimeout.head) {
                        AsyncTimeout.head = null;
                        return;
                    }
                } finally {
                    AsyncTimeout.lock.unlock();
                }
                // A null result calls nothing, and the loop goes back to the queue.
                if (timedOut != null) {
                    timedOut.timedOut();
                }
            } catch (InterruptedException ignored) {
                // Look at the queue again.
            }
        }
    }
}
