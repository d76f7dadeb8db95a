/*
 * State that holds the Throwable of a failed operation; toString shows FAILURE with the cause's
 * message in parentheses.
 */
package unnamed;

public final class FailureResult extends StateBase {
    public final Throwable cause;

    public FailureResult(Throwable throwable) {
        super(0);
        this.cause = throwable;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
