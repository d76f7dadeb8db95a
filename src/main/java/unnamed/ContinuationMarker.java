package unnamed;

/** A waiter that can be told of its cancellation in the slot it waits in. */
public interface ContinuationMarker {
    /**
     * index is the slot this waiter occupies, handed back with the cause.
     */
    void dispatchCancel(CancelCause cause, int index);
}
