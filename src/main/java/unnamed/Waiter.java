package unnamed;

/** A caller waiting for the next frame: its continuation and the function it runs on the frame time. */
public final class Waiter {
    public final CancellableContinuation continuation;
    public final ChildLayoutFunction function;

    /**
     * Fields are set once; neither argument is checked for null.
     */
    public Waiter(CancellableContinuation continuation, ChildLayoutFunction function) {
        this.continuation = continuation;
        this.function = function;
    }
}
