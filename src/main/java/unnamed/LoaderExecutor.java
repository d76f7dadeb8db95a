package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/** The single thread that runs a loader's loads, and how it is shut down on release. */
public final class LoaderExecutor {
    public final ExecutorService executor;
    public final Consumer<ExecutorService> releaser;

    public LoaderExecutor(ExecutorService executor, Consumer<ExecutorService> releaser) {
        this.executor = executor;
        this.releaser = releaser;
    }

    public void execute(Runnable load) {
        // Loads queue on the one thread and run in order.
        executor.execute(load);
    }

    public void release() {
        // How the executor stops is up to releaser; loads handed in after it stops may be
        // rejected.
        releaser.accept(executor);
    }
}
