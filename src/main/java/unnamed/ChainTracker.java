/*
 * Takes part in WorkManager's constraint tracking: appliesTo picks work that requires a
 * NOT_ROAMING network, and isConstrained reports from a NetworkState whether that work must wait.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

/** The network-not-roaming constraint. */
public final class ChainTracker extends TrackerItem {
    public ChainTracker(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean appliesTo(Filter filter) {
        return filter.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object state) {
        // A true result means blocked: on API 24 and later, a connection that is roaming is
        // constrained.
        NetworkState network = (NetworkState) state;
        // Before API 24 roaming can't be told, so only the connection counts.
        return Build.VERSION.SDK_INT < 24 ? !network.isConnected() : !network.isConnected() || !network.isNotRoaming();
    }
}
