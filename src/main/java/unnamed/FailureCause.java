/*
 * Holds the Throwable a future failed with; the getClass call rejects null by throwing
 * NullPointerException before the field is set.
 */
package unnamed;

public final class FailureCause {
    public final Throwable failure;

    static {
        new FailureCause(new MessageThrowable(2, "Failure occurred while trying to finish a future."));
    }

    public FailureCause(Throwable throwable) {
        super();
        boolean commonImplWithExecutor = FutureBase.causesEnabled;
        throwable.getClass();
        this.failure = throwable;
    }
}
