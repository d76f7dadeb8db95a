/*
 * Runnable that records new capabilities on the watcher behind the adapter and marks it connected.
 * It tells the watcher's listener only when usability changes.
 */
package unnamed;

/** Applies new network capabilities (internet, validated) to the adapter's ConnectivityWatcher. */
public final class CapabilityUpdate implements Runnable {
    public final NetworkCallbackAdapter adapter;
    public final boolean hasInternet;
    public final boolean validated;
    public final int kind;

    public CapabilityUpdate(NetworkCallbackAdapter adapter, boolean hasInternet, boolean validated, int kind) {
        this.adapter = adapter;
        this.hasInternet = hasInternet;
        this.validated = validated;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConnectivityWatcher watcher = (ConnectivityWatcher) adapter.target;
        // Usability is sampled before the update, so the listener hears only a real change and not
        // every capabilities callback.
        boolean wasUsable = watcher.isUsable();
        watcher.connected = true;
        watcher.hasInternet = hasInternet;
        watcher.validated = validated;
        if (watcher.isUsable() != wasUsable) watcher.listener.onNetworkUsable(watcher.isUsable());
    }
}
