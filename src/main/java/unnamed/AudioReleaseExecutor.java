package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Shared state of the background release of audio tracks: one single-thread executor lives while
 * releases are pending, counted under lock.
 */
public final class AudioReleaseExecutor {
    public static final Object lock = new Object();
    /**
     * Change this and executor only while holding lock, so the count and the executor stay in
     * step.
     */
    public static int pendingReleaseCount;
    public static ExecutorService executor;

    private AudioReleaseExecutor() {
    }
}
