package unnamed;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

/** The metered-network constraint. */
public final class TimeTracker extends TrackerItem {
    public TimeTracker(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean appliesTo(Filter filter) {
        // Only work that requires a metered network is held back by this tracker.
        return filter.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(Object state) {
        // From API 26 on, both a lost connection and an unmetered one keep the work waiting.
        NetworkState network = (NetworkState) state;
        // Before API 26 a metered network can't be told, so only the connection counts.
        return Build.VERSION.SDK_INT < 26 ? !network.isConnected() : !network.isConnected() || !network.isMetered();
    }
}
