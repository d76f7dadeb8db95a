package unnamed;

import android.net.ConnectivityManager;

import androidx.work.impl.constraints.NetworkState;

/** The network state a scheduler's network constraint reads; re-read on every change. */
public final class NetworkStateMonitor {
    public final ConnectivityManager connectivityManager;
    public volatile NetworkState state;

    public NetworkStateMonitor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public void setState(NetworkState state) {
        this.state = state;
    }
}
