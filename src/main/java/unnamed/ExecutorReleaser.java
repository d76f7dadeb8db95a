package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/** Kind 26: shuts an executor down once it is no longer needed. */
public final class ExecutorReleaser implements Consumer<ExecutorService> {
    public final int kind;

    public ExecutorReleaser(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(ExecutorService executor) {
        // shutdown lets submitted tasks finish but refuses new ones, and does not wait for them.
        executor.shutdown();
    }
}
