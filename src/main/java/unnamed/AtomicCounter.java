package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** An int read and written atomically. */
public final class AtomicCounter extends AtomicInteger {
    /**
     * Starts at initial; every AtomicInteger operation applies as usual.
     */
    public AtomicCounter(int initial) {
        super(initial);
    }
}
