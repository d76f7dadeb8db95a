/*
 * Immutable value that wraps a list of log requests; equality, hashing and toString all come from
 * that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends If {
    public final List logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof If) {
            // Lists match element by element and in order.
            return this.logRequests.equals(((BatchedLogRequest) ((If) obj)).logRequests);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes the list hash; an empty list, whose hash is 1, gives 1000002.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.logRequests);
        return "BatchedLogRequest{logRequests=" + valueOf + "}";
    }
}
