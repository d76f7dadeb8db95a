package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

/** One constraint, read from its tracker. */
public abstract class TrackerItem {
    /**
     * Supplies the state that isConstrained is given.
     */
    public final ConstraintTracker tracker;

    protected TrackerItem(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the work asks for this constraint. */
    public abstract boolean appliesTo(Filter filter);

    /** Whether the tracker's state keeps the constraint from being met. */
    public abstract boolean isConstrained(Object state);
}
