package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Keeps the playback sessions of one player: one per window (and ad period) that played. A session
 * is started once it becomes the active one; the listener is told when a started session finishes.
 */
public final class SessionTracker {

    /** One playback session: the window it belongs to and whether it was started or ended. */
    public static final class Session {
        public final String id;
        public int windowIndex;
        public final long windowSequenceNumber;
        public final MediaSource.MediaPeriodId periodId;
        public boolean started;
        public boolean ended;

        public Session(String id, int windowIndex, MediaSource.MediaPeriodId periodId) {
            this.id = id;
            this.windowIndex = windowIndex;
            this.periodId = periodId;
            // A session without a period gets INDEX_UNSET, which isExpired treats as never
            // expiring.
            this.windowSequenceNumber = periodId == null ? C.INDEX_UNSET : periodId.windowSequenceNumber;
        }

        /** Whether the session's window (and period) still exist after a timeline change. */
        public boolean isValid(Timeline previous, Timeline current) {
            // For a window-only session, the window is matched again by uid and windowIndex is
            // moved to where it now sits.
            if (periodId == null) {
                // An index past the old timeline stays valid if the new one reaches it. For
                // example, index 3 with 2 old windows is kept when the new timeline has 4 or more.
                if (windowIndex >= previous.getWindowCount()) return windowIndex < current.getWindowCount();
                Object uid = previous.getWindow(windowIndex, new Timeline.Window()).uid;
                for (int i = 0; i < current.getWindowCount(); i++) {
                    if (current.getWindow(i, new Timeline.Window()).uid.equals(uid)) {
                        windowIndex = i;
                        return true;
                    }
                }
                return false;
            }
            // A period session follows its period uid and takes that period's current window
            // index.
            int periodIndex = current.getIndexOfPeriod(periodId.periodUid);
            if (periodIndex == C.INDEX_UNSET) return false;
            windowIndex = current.getPeriod(periodIndex, new Timeline.Period()).windowIndex;
            return true;
        }

        /** Whether playback has moved past this session for good (a later window sequence). */
        public boolean isExpired(AnalyticsListener.EventTime eventTime) {
            if (windowSequenceNumber == C.INDEX_UNSET) return false;
            // Without a period in the event, only a different window index counts as expired.
            if (eventTime.mediaPeriodId == null) return windowIndex != eventTime.windowIndex;
            // The comparison is strict: the same sequence number is still the current window.
            return eventTime.mediaPeriodId.windowSequenceNumber > windowSequenceNumber;
        }

        public boolean belongsTo(int windowIndex, MediaSource.MediaPeriodId id) {
            // A window-only session matches only a window-only lookup on the same index. A lookup
            // with a period never matches it, and the reverse also holds.
            if (id == null || periodId == null) return this.windowIndex == windowIndex && id == null;
            // An ad session matches only the same ad in the same window sequence. A content
            // session matches any content period of its sequence.
            if (periodId.isAd()) {
                return id.windowSequenceNumber == windowSequenceNumber
                        && id.adGroupIndex == periodId.adGroupIndex
                        && id.adIndexInAdGroup == periodId.adIndexInAdGroup;
            }
            return !id.isAd() && id.windowSequenceNumber == windowSequenceNumber;
        }
    }

    /**
     * Kept in insertion order, so sessionFor returns the oldest matching session.
     */
    public final LinkedHashMap<String, Session> byId = new LinkedHashMap<>();
    public final StateHolder listener;
    public Timeline currentSnapshot = Timeline.EMPTY;
    public String activeId;

    public SessionTracker(StateHolder listener) {
        this.listener = listener;
    }

    /** The id of the session the period of that timeline belongs to (made if new). */
    public synchronized String sessionIdFor(Timeline timeline, MediaSource.MediaPeriodId periodId) {
        // The window comes from the given timeline, not from currentSnapshot.
        int windowIndex = timeline.getPeriodByUid(periodId.periodUid, new Timeline.Period()).windowIndex;
        return sessionFor(windowIndex, periodId).id;
    }

    /** The active session has finished: no session is active until the next update. */
    public void finish(Session session) {
        // The session stays in byId. activeId is cleared only if it names this session.
        session.ended = true;
        if (session.id.equals(activeId)) activeId = null;
    }

    /** Makes the session of the event's window the active one and marks it started. */
    public synchronized void update(AnalyticsListener.EventTime eventTime) {
        // An empty timeline has no window to map to, so no session is active.
        if (eventTime.timeline.isEmpty()) {
            activeId = null;
            return;
        }
        Session session = sessionFor(eventTime.windowIndex, eventTime.mediaPeriodId);
        activeId = session.id;
        session.started = true;
    }

    /** Adds the event's session when new; the first session becomes the active one. */
    public synchronized void refresh(AnalyticsListener.EventTime eventTime) {
        // Unlike update, an empty timeline leaves the active session unchanged.
        if (eventTime.timeline.isEmpty()) return;
        Session session = sessionFor(eventTime.windowIndex, eventTime.mediaPeriodId);
        if (activeId == null) {
            activeId = session.id;
            session.started = true;
        }
    }

    private Session sessionFor(int windowIndex, MediaSource.MediaPeriodId periodId) {
        Iterator<Session> it = byId.values().iterator();
        while (it.hasNext()) {
            Session s = it.next();
            if (s.belongsTo(windowIndex, periodId)) return s;
        }
        // Nothing is removed here. Each unmatched lookup adds a session with a random id.
        Session s = new Session(UUID.randomUUID().toString(), windowIndex, periodId);
        byId.put(s.id, s);
        return s;
    }
}
