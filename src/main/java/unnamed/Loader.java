package unnamed;

import java.util.concurrent.Executor;

/**
 * Loads in the background on its executor and tracks which of its fragments are selected and
 * loaded.
 */
public final class Loader {
    /**
     * Background loads run on this executor, not on the caller's thread.
     */
    public final Executor executor;
    public final SelectionState selection;

    public Loader(Executor executor, SelectionState selection) {
        this.executor = executor;
        this.selection = selection;
    }
}
