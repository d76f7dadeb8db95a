package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Tells the adapter's listener (kind 4: a Glide connectivity listener) on the main thread whether
 * the network is now connected.
 */
public final class ConnectivityCallback implements Runnable {
    public final NetworkCallbackAdapter adapter;
    public final boolean connected;

    public ConnectivityCallback(NetworkCallbackAdapter adapter, boolean connected) {
        this.adapter = adapter;
        this.connected = connected;
    }

    @Override
    public void run() {
        ((ConnectivityMonitor.ConnectivityListener) adapter.target).onConnectivityChanged(connected);
    }
}
