package unnamed;

/** A suspended waiter kept in a slot while the channel's buffer is expanded past it. */
public final class ExpandBufferWaiter {
    public final SuspendedWaiter waiter;

    /**
     * Keeps a reference to the same waiter, not a copy.
     */
    public ExpandBufferWaiter(SuspendedWaiter waiter) {
        this.waiter = waiter;
    }
}
