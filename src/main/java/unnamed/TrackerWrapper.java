/*
 * Decides, for one kind of constraint, whether a work item asks for it and whether a tracker's
 * current state blocks it. The kind fixed at construction picks the branch in both methods, so
 * appliesTo and isConstrained must keep the same numbering.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

/**
 * A constraint picked by kind: 0 charging, 1 battery not low, 4 storage not low (each met when
 * its tracker reads true), 2 network connected, 3 network unmetered.
 */
public final class TrackerWrapper extends TrackerItem {
    public final int kind;

    public TrackerWrapper(ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    /** The battery-not-low constraint. */
    public TrackerWrapper(ConstraintTracker tracker) {
        this(tracker, 1);
    }

    @Override
    public boolean appliesTo(Filter filter) {
        switch (kind) {
            case 0:
                return filter.constraints.requiresCharging();
            case 1:
                return filter.constraints.requiresBatteryNotLow();
            case 4:
                return filter.constraints.requiresStorageNotLow();
            case 2:
                return filter.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            // Every kind other than 0, 1, 2 and 4 lands here and is handled as unmetered;
            // TEMPORARILY_UNMETERED counts only from API 30.
            default:
                NetworkType type = filter.constraints.getRequiredNetworkType();
                return type == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && type == NetworkType.TEMPORARILY_UNMETERED);
        }
    }

    @Override
    public boolean isConstrained(Object state) {
        switch (kind) {
            case 0:
            case 1:
            case 4:
                // These kinds expect a Boolean state; a null state throws on unboxing.
                return !((Boolean) state);
            case 2: {
                NetworkState network = (NetworkState) state;
                // From API 26 the connection must also be validated; before that, being connected
                // is enough.
                return Build.VERSION.SDK_INT >= 26 ? !network.isConnected() || !network.isValidated() : !network.isConnected();
            }
            default: {
                NetworkState network = (NetworkState) state;
                // Unmetered needs a connection that is not metered.
                return !network.isConnected() || network.isMetered();
            }
        }
    }
}
