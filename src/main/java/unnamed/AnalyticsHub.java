/*
 * Collects player events for its listeners. newEventTime reads a snapshot from the player and the
 * period tracker, and sendEvent records it under its event flag and binds the event to every
 * listener. The source callbacks are passed on only to listeners that also implement
 * SourceEventListener. The player field must be set before any event time is made.
 */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's analytics collector: it stamps each event with the player's current state and
 * hands it to every registered listener.
 */
public class AnalyticsHub implements SourceEventListener {
    public Player player;
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker(new Timeline.Period());
    /**
     * Latest event time for each event flag; a second event with the same flag replaces the first.
     */
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
    /**
     * Copy-on-write list: each loop walks a snapshot, so listeners added or removed while an event
     * is being sent don't affect that loop.
     */
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    /** An event time for the player's current window and period, at its current position. */
    public AnalyticsListener.EventTime newEventTime() {
        Timeline timeline = player.getCurrentTimeline();
        int windowIndex = player.getCurrentMediaItemIndex();
        MediaSource.MediaPeriodId periodId = queueTracker.currentPeriod;
        // The same timeline, window and period fill both the event's own fields and the current
        // fields. The content position goes into the first set and the playback position into the
        // second.
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), timeline, windowIndex, periodId,
                player.getContentPosition(), timeline, windowIndex, periodId, player.getCurrentPosition(), player.getTotalBufferedDuration());
    }

    /** Remembers the latest time of this event kind and gives the event to every listener. */
    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ComponentFactory event) {
        eventTimes.put(eventFlag, eventTime);
        for (Object listener : listeners) {
            event.bind(listener);
        }
    }

    @Override
    public void onSourceError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        for (Object listener : listeners) {
            // Listeners that don't implement SourceEventListener are skipped.
            if (listener instanceof SourceEventListener) {
                ((SourceEventListener) listener).onSourceError(windowIndex, mediaPeriodId, error);
            }
        }
    }

    @Override
    public void onPoolEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, androidx.core.util.Pools.SynchronizedPool pool) {
        for (Object listener : listeners) {
            if (listener instanceof SourceEventListener) {
                ((SourceEventListener) listener).onPoolEvent(windowIndex, mediaPeriodId, pool);
            }
        }
    }

    @Override
    public void onFormatEvent(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData loadData) {
        for (Object listener : listeners) {
            if (listener instanceof SourceEventListener) {
                ((SourceEventListener) listener).onFormatEvent(windowIndex, mediaPeriodId, loadData);
            }
        }
    }
}
