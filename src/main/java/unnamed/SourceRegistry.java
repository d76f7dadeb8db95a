package unnamed;

import android.util.SparseArray;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** The event time of each analytics event kind of the current batch, keyed by the event flag. */
public final class SourceRegistry {
    /**
     * Keys are event flags. Putting an event under a flag already present replaces the earlier
     * one.
     */
    public final SparseArray<AnalyticsListener.EventTime> configs = new SparseArray<>();
}
