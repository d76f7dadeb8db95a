package unnamed;

import android.os.Handler;

/** Launches the in-app review flow; the dialog's result comes back on this handler. */
public final class ReviewLauncher {
    public final Handler handler;

    /**
     * The handler sets the thread the dialog's result is delivered on.
     */
    public ReviewLauncher(Handler handler) {
        this.handler = handler;
    }
}
