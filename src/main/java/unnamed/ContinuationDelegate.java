package unnamed;

/** A continuation that can be resumed once, tried before resuming, and cancelled. */
public interface ContinuationDelegate {
    void initialize(Object value, CoroutineDispatcherOwner onCancellation);

    /**
     * Tried before resuming; the StartResult tells whether the value may be delivered.
     */
    StartResult tryStart(Object value, CoroutineDispatcherOwner onCancellation);

    CoroutineParams getContext();

    void dispatchResume(Object value);

    void completeValue(Object token);

    void attach(AttachHandle handle);

    boolean tryCancel(Throwable cause);
}
