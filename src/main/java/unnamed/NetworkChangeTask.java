package unnamed;

/** A debounced network loss: the watcher's network is gone and the listener is told. */
public final class NetworkChangeTask implements Runnable {
    public final ConnectivityWatcher watcher;

    public NetworkChangeTask(ConnectivityWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        watcher.connected = false;
        watcher.listener.onNetworkUsable(watcher.isUsable());
    }
}
