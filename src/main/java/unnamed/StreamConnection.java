package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** A multiplexed connection as its queued tasks (FrameTask) use it. */
public class StreamConnection {
    public StreamWriter writer;
    public Object pushObserver;
    /** The ids of the push streams asked for and not yet dropped. */
    public final Set<Integer> pushRequests = new LinkedHashSet<>();
    public IOException failure;

    /** Keeps the first failure and closes the writer; later failures change nothing. */
    public void failConnection(int connectionCode, int streamCode, IOException e) {
        // Only the check and the set are locked. A slow close does not block other failing
        // callers.
        synchronized (this) {
            if (failure != null) {
                return;
            }
            failure = e;
        }
        try {
            // Only the first failure reaches here, so the writer is closed once.
            writer.close();
        } catch (IOException ignored) {
            // already failing
        }
    }
}
