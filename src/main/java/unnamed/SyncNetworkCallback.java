/*
 * Ties a system network callback to the sync queue so that a reconnect with nothing queued
 * triggers nothing.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.eltatro.utils.SyncQueue;

/** When a network becomes available, replays the sync queue's pending operations (if any). */
public final class SyncNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final SyncQueue queue;
    public final Runnable onNetworkAvailable;

    public SyncNetworkCallback(SyncQueue queue, Runnable onNetworkAvailable) {
        this.queue = queue;
        this.onNetworkAvailable = onNetworkAvailable;
    }

    @Override
    public void onAvailable(Network network) {
        boolean pending;
        // The emptiness check holds the queue's monitor, and the action runs only after that lock
        // is released.
        synchronized (queue) {
            pending = !queue.getOperations().isEmpty();
        }
        if (pending) {
            onNetworkAvailable.run();
        }
    }
}
