package unnamed;

/** Kind 1: on the main thread, tells the catalog listeners (Runnables) that a new catalog is in. */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every listener must be a Runnable; anything else throws ClassCastException.
        for (Object listener : CatalogManager.listeners) {
            ((Runnable) listener).run();
        }
    }
}
