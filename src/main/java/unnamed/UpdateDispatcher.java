package unnamed;

import android.os.Handler;

/**
 * Delivers value updates on its handler's thread.
 */
public final class UpdateDispatcher {
    public final Handler handler;

    public UpdateDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void post(ValueUpdate update) {
        // Always queued, even when already on the handler's thread, so the update never runs
        // inline.
        handler.post(update);
    }
}
