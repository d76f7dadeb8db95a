package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.eltatro.utils.DataManager;

/**
 * Watches the app's process lifecycle: while the app is in the foreground DataManager's refresh
 * loop runs, and it stops when the app goes to the background.
 */
public final class DataManagerObserver implements DefaultLifecycleObserver {
    public final DataManager manager;

    public DataManagerObserver(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Removed before posting, so a second start does not queue a second refresh loop.
        manager.mainHandler.removeCallbacks(manager.refreshRunnable);
        manager.mainHandler.post(manager.refreshRunnable);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Only pending runs are dropped; a run already in progress finishes.
        manager.mainHandler.removeCallbacks(manager.refreshRunnable);
    }
}
