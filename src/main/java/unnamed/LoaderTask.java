package unnamed;

/**
 * A task handed to a loader, run on the loader's executor; kind 23 runs it as it is.
 */
public final class LoaderTask implements Runnable {
    public final Loader loader;
    public final int kind;
    public final Object task;

    public LoaderTask(Loader loader, int kind, Object task) {
        this.loader = loader;
        this.kind = kind;
        this.task = task;
    }

    /**
     * task must be a Runnable; any other type throws ClassCastException.
     */
    @Override
    public void run() {
        ((Runnable) task).run();
    }
}
