package unnamed;

import android.net.Network;

import java.util.HashSet;
import java.util.Set;

/** The networks currently available; online while at least one is. */
public final class NetworkStatusTracker {
    public final Set<Network> available = new HashSet<>();

    public static void setNetworkState(NetworkStatusTracker tracker, Network network, boolean isAvailable) {
        synchronized (tracker.available) {
            if (isAvailable) tracker.available.add(network);
            else tracker.available.remove(network);
        }
    }

    public boolean isOnline() {
        synchronized (available) {
            return !available.isEmpty();
        }
    }
}
