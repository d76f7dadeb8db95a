/*
 * Creates one shared fixed-size thread pool when the class first loads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared background executor. */
public final class BackgroundExecutors {
    /**
     * Processors minus one, clamped to 2..4: 8 cores give 4, 3 cores give 2.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(
            Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));

    private BackgroundExecutors() {
    }
}
