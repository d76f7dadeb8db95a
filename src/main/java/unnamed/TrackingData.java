package unnamed;

import android.os.Handler;

import java.util.function.Consumer;

/** A listener of NetworkMonitor: told on its own handler whether the app is online. */
public final class TrackingData {
    /**
     * The listener runs on this handler's thread, not on the caller's.
     */
    public final Handler handler;
    public final Consumer<Boolean> listener;

    public TrackingData(Handler handler, Consumer<Boolean> listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
