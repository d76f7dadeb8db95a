/*
 * Groups the four constraint trackers (charging, battery, storage, network) that work constraints
 * are read from; the constructor only stores them and adds no logic of its own.
 */
package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

/** The constraint trackers that work's constraints are checked against. */
public final class TrackerBundle {
    public final ConstraintTracker chargingTracker;
    public final ConstraintTracker batteryTracker;
    public final ConstraintTracker storageTracker;
    public final ConstraintTracker networkTracker;

    /**
     * All four parameters share one type, so two swapped arguments still compile but wire the
     * wrong tracker to a field.
     */
    public TrackerBundle(ConstraintTracker chargingTracker, ConstraintTracker batteryTracker, ConstraintTracker storageTracker, ConstraintTracker networkTracker) {
        this.chargingTracker = chargingTracker;
        this.batteryTracker = batteryTracker;
        this.storageTracker = storageTracker;
        this.networkTracker = networkTracker;
    }
}
