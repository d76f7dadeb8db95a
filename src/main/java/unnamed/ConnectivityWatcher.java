package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Watches the network on the main thread: availability and capability updates are applied, and a
 * loss reruns onNetworkChange after a short debounce; the listener hears whether the network is
 * usable (connected with internet and validated).
 */
public final class ConnectivityWatcher {
    /** Told whether the network is usable after each change. */
    public interface Listener {
        void onNetworkUsable(boolean usable);
    }

    /**
     * Bound to the main looper, so change handling and the debounce both run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One task instance is kept, so a pending debounce can be found and replaced.
     */
    public final NetworkChangeTask onNetworkChange = new NetworkChangeTask(this);
    public final Listener listener;
    public boolean connected;
    public boolean hasInternet;
    public boolean validated;

    public ConnectivityWatcher(Listener listener) {
        this.listener = listener;
    }

    /**
     * All three must hold; a connected network that has internet but isn't validated is still
     * reported unusable.
     */
    public boolean isUsable() {
        return connected && hasInternet && validated;
    }
}
