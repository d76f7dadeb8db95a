package unnamed;

/**
 * A queue whose work runs under lock; prepare() starts a new round of work (generation counts
 * them).
 */
public final class QueueState {
    public final Object lock = new Object();
    public int generation;

    /**
     * Each call starts a new round; generations tell rounds apart.
     */
    public void prepare() {
        generation++;
    }
}
