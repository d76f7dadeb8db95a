/*
 * Base for a back-press handler. Subclasses must handle a completed back press. They may override
 * the start and progress hooks, and those hooks reject a null event. Each handler holds an enabled
 * flag and a list of cancellables.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BackCallback {

    public Supplier onBackCancelled;
    public boolean enabled;
    /**
     * A copy-on-write list, so iterating it while another thread adds or removes entries does not
     * throw ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList cancellables;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
        this.cancellables = new CopyOnWriteArrayList<>();
    }

    public void onEnabledChanged() {
    }

    public abstract void handleOnBackPressed();

    public void handleOnBackStarted(BackEventCompat backEvent) {
        AppUtils.checkNotNullParameter(backEvent, "backEvent");
    }

    public void handleOnBackProgressed(BackEventCompat backEvent) {
        AppUtils.checkNotNullParameter(backEvent, "backEvent");
    }
}
