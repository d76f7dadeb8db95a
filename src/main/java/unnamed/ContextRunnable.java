package unnamed;

import android.content.Context;

import com.eltatro.utils.DataManager;

/**
 * Work run with a context. Kind 1 is the app's startup thread: it loads DataManager's cached data
 * (DataManager.init), then opens the StartupGate so the splash screen can move on.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind takes this path, not only kind 1.
            default:
                // Data loads before the gate opens, so the splash screen never moves on with it
                // unloaded.
                DataManager.getInstance().init();
                StartupGate.open();
                return;
        }
    }
}
