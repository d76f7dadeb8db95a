package unnamed;

/**
 * Applies a network event of a NetworkCallbackAdapter (kind 0, target a ConnectivityWatcher) on
 * the main thread: kind 0 the network is available, kind 1 no network could be found.
 */
public final class NetworkStateTask implements Runnable {
    public final NetworkCallbackAdapter adapter;
    public final int kind;

    public NetworkStateTask(NetworkCallbackAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConnectivityWatcher watcher = (ConnectivityWatcher) adapter.target;
        // A pending debounced loss is dropped: this event is newer.
        watcher.mainHandler.removeCallbacks(watcher.onNetworkChange);
        watcher.connected = kind == 0;
        watcher.listener.onNetworkUsable(watcher.isUsable());
    }
}
