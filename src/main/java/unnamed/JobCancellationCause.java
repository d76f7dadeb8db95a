package unnamed;

import java.util.concurrent.CancellationException;

/** Why an effect's job is cancelled: the effect left the composition. */
public final class JobCancellationCause extends CancellationException {
    public JobCancellationCause() {
        // Being a CancellationException, it marks a normal cancellation rather than a failure.
        super("The coroutine scope left the composition");
    }
}
