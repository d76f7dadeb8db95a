package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future completed from outside: with a value, or by following another future.
 */
public final class ResultFuture extends AbstractFuture<Object> {
    public boolean completeWith(Object value) {
        // Returns false when the future is already completed or cancelled; the first completion
        // wins.
        return set(value);
    }

    public boolean setFrom(ListenableFuture<?> future) {
        return setFuture(future);
    }
}
