package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * State kept across events. As the playback-metrics listener it holds what has been reported to
 * the platform's playback session (formats, state, network type, the current session's metrics
 * builder); the events themselves are reported on its executor. It also serves as a plain state
 * (getValue) restored from a map, and as a read-only snapshot state (id, invalid set, read
 * observer).
 */
public final class StateHolder {
    public Context context;
    public PlaybackSession playbackSession;
    public Executor executor;
    public SessionTracker sessions;
    public long startTime;
    public PlaybackMetrics.Builder metricsBuilder;
    public int lastReason;
    public PlaybackException pendingError;
    public int playerState;
    public int eventCount;
    public int networkType;
    public boolean seeking;
    public boolean errored;
    public boolean hasUpdates;
    public int state;
    public Format videoFormat;
    public Format audioFormat;
    public Format textFormat;
    public PendingFormat pendingVideo;
    public PendingFormat pendingAudio;
    public PendingFormat pendingText;
    /** Bytes loaded and load time (ms) per session, summed from bandwidth estimates. */
    public final HashMap<String, Long> byteTotals = new HashMap<>();
    public final HashMap<String, Long> timeTotals = new HashMap<>();

    /**
     * Set only by the snapshot constructor. Zero or null on the other instances.
     */
    public int id;
    public Object invalid;
    public ChildLayoutFunction readObserver;
    public Object value;
    public StateConfig config;

    /** The playback-metrics listener of one platform playback session. */
    public StateHolder(Context context, PlaybackSession playbackSession) {
        // The application context, so the listener never holds on to an activity.
        this.context = context.getApplicationContext();
        this.playbackSession = playbackSession;
        // One thread keeps platform reports in the order they were made.
        this.executor = Executors.newSingleThreadExecutor();
        this.sessions = new SessionTracker(this);
        // Event times are reported relative to this.
        this.startTime = SystemClock.elapsedRealtime();
        this.networkType = 0;
    }

    /** A read-only snapshot: its id, the ids it must not see, and who is told of reads. */
    public StateHolder(int id, Object invalid, ChildLayoutFunction readObserver) {
        this.id = id;
        this.invalid = invalid;
        this.readObserver = readObserver;
    }

    /** A state restored from saved values. */
    public StateHolder(Map restored) {
        // The map itself is held, not copied, so later changes to it show through getValue.
        this.value = restored;
    }

    public Object getValue() {
        return value;
    }

    /** A pending format may be reported once its session is the active one. */
    public boolean isValid(PendingFormat pending) {
        // A null pending format or session id is never valid, and neither is any id other than the
        // tracker's active one.
        return pending != null && pending.sessionId != null && pending.sessionId.equals(sessions.activeId);
    }

    /** Reports that a track (0 audio, 1 video, 2 text) changed to format, or stopped (null). */
    public void reportFormatChange(int trackType, long realtimeMs, Format format, int reason) {
        // Time since creation is realtimeMs minus startTime: 15000 minus 12000 is 3000 ms.
        TrackChangeEvent.Builder builder = new TrackChangeEvent.Builder(trackType).setTimeSinceCreatedMillis(realtimeMs - startTime);
        if (format != null) {
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
            // Any selection reason other than initial, manual or adaptive is reported as other.
            builder.setTrackChangeReason(reason == C.SELECTION_REASON_INITIAL ? TrackChangeEvent.TRACK_CHANGE_REASON_INITIAL
                    : reason == C.SELECTION_REASON_MANUAL ? TrackChangeEvent.TRACK_CHANGE_REASON_MANUAL
                    : reason == C.SELECTION_REASON_ADAPTIVE ? TrackChangeEvent.TRACK_CHANGE_REASON_ADAPTIVE
                    : TrackChangeEvent.TRACK_CHANGE_REASON_OTHER);
            // Values Format leaves null or at NO_VALUE are skipped, so the event carries only
            // known fields.
            if (format.containerMimeType != null) {
                builder.setContainerMimeType(format.containerMimeType);
            }
            if (format.sampleMimeType != null) {
                builder.setSampleMimeType(format.sampleMimeType);
            }
            if (format.codecs != null) {
                builder.setCodecName(format.codecs);
            }
            if (format.bitrate != Format.NO_VALUE) {
                builder.setBitrate(format.bitrate);
            }
            if (format.width != Format.NO_VALUE) {
                builder.setWidth(format.width);
            }
            if (format.height != Format.NO_VALUE) {
                builder.setHeight(format.height);
            }
            if (format.channelCount != Format.NO_VALUE) {
                builder.setChannelCount(format.channelCount);
            }
            if (format.sampleRate != Format.NO_VALUE) {
                builder.setAudioSampleRate(format.sampleRate);
            }
            if (format.language != null) {
                builder.setLanguage(format.language);
            }
            if (format.frameRate != Format.NO_VALUE) {
                builder.setVideoFrameRate(format.frameRate);
            }
        } else {
            // A null format reports the track off, with no format details.
            builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
        }
        hasUpdates = true;
        TrackChangeEvent event = builder.build();
        // The event is built on the caller's thread. Only the platform call runs on the executor.
        executor.execute(() -> playbackSession.reportTrackChangeEvent(event));
    }

    /** Fills in the current session's metrics from the window its period plays in. */
    public void startMetrics(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        PlaybackMetrics.Builder builder = metricsBuilder;
        // Without a builder no session is open, so there is nothing to fill.
        if (mediaPeriodId == null || builder == null) {
            return;
        }
        int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        // A period not in this timeline leaves the metrics unchanged.
        if (periodIndex == C.INDEX_UNSET) {
            return;
        }
        Timeline.Period period = timeline.getPeriod(periodIndex, new Timeline.Period());
        Timeline.Window window = timeline.getWindow(period.windowIndex, new Timeline.Window());
        // A duration is set only for a fixed, known length. Placeholder, dynamic and live windows
        // may change.
        if (window.durationUs != C.TIME_UNSET && !window.isPlaceholder && !window.isDynamic && !window.isLive()) {
            builder.setMediaDurationMillis(window.getDurationMs());
        }
        builder.setPlaybackType(window.isLive() ? PlaybackMetrics.PLAYBACK_TYPE_LIVE : PlaybackMetrics.PLAYBACK_TYPE_VOD);
        hasUpdates = true;
    }

    /** A session ended: its metrics are reported and the next session starts a new builder. */
    public void onSessionFinished(AnalyticsListener.EventTime eventTime, String sessionId) {
        PlaybackMetrics.Builder builder = metricsBuilder;
        if (builder == null) {
            return;
        }
        // Cleared before reporting, so a second finish for the same session reports nothing.
        metricsBuilder = null;
        PlaybackMetrics metrics = builder.build();
        // Runs on the executor after track events queued earlier.
        executor.execute(() -> playbackSession.reportPlaybackMetrics(metrics));
        hasUpdates = false;
    }
}
