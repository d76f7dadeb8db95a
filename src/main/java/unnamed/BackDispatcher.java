package unnamed;

import kotlin.collections.ArrayDeque;

/** Back callbacks in the order they were added, and the one a back gesture in progress goes to. */
public final class BackDispatcher {
    public final ArrayDeque<BackCallback> callbacks = new ArrayDeque<>();
    public BackCallback inProgressCallback;

    /** Drops the gesture in progress without running its callback. */
    public void cancelInProgress() {
        // This only clears the reference; the callback is not told that the gesture was cancelled.
        inProgressCallback = null;
    }
}
