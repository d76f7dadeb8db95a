package unnamed;

import android.util.SparseArray;

/**
 * Which of a loader's fragments is current, which have finished loading, and where to report.
 * fragments maps a fragment index to its PageState; current is -1 when none is selected.
 */
public final class SelectionState {
    public final SparseArray<PageState> fragments = new SparseArray<>();
    /**
     * -1 until a fragment is selected, and again after reset.
     */
    public int current = -1;
    public boolean allLoaded;
    public final Host host;
    public final Poster poster;

    public SelectionState(Host host, Poster poster) {
        this.host = host;
        this.poster = poster;
    }

    /** Drops the current selection. */
    public void reset() {
        // Only current changes. The fragments and allLoaded keep their values.
        current = -1;
    }

    /** Told when every fragment has loaded. */
    public interface Host {
        void notifyComplete();
    }

    /** Posts work to the loader's thread, at the front of the queue when urgent. */
    public interface Poster {
        void post(Runnable task, boolean urgent);
    }
}
