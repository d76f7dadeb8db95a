/*
 * Collects player dependencies up front and builds a PlayerImpl only when start runs. start passes
 * those dependencies together with a SourceConfig made from uri, extractorsFactory and enabled.
 * Until then player is null: getState reports 0, while setListener fails. callback is a
 * MultiTypeDelegate tied to this controller, and it goes to both the source config and the player.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.extractor.ExtractorsFactory;

public final class PlaybackController implements PlayerControl {

    public final EventListeners listeners;
    public final Context context;
    public final MediaFactory mediaSourceFactory;
    public final LoadPolicy loadControl;
    public final RendererFactory renderersFactory;
    public final BandwidthMeter bandwidthMeter;
    public final AnalyticsHub analyticsCollector;
    public final PlaybackLooperProvider playbackLooper;
    public final TrackSelectorFactory trackSelector;
    /**
     * Null until start; each start replaces it with a newly prepared instance.
     */
    public PlayerImpl player;
    public final int priority;
    public final DispatchWrapper dispatcher;
    public final Clock clock;
    public final Allocator allocator;
    public final TimeSource timer;

    public final boolean autoPlay;

    public final String uri;
    public final boolean enabled;
    public final EventSink eventSink;
    public final LogSessionId sessionId;
    public final ExtractorsFactory extractorsFactory;

    public PlaybackController(Context context, MediaFactory mediaSourceFactory, LoadPolicy loadControl, RendererFactory renderersFactory, BandwidthMeter bandwidthMeter, AnalyticsHub analyticsCollector, PlaybackLooperProvider playbackLooper, TrackSelectorFactory trackSelector, int priority, DispatchWrapper dispatcher, Clock clock, Allocator allocator, TimeSource timer, EventSink eventSink, LogSessionId sessionId, boolean autoPlay, ExtractorsFactory extractorsFactory, String uri, boolean enabled) {
        this.context = context;
        this.mediaSourceFactory = mediaSourceFactory;
        this.loadControl = loadControl;
        this.renderersFactory = renderersFactory;
        this.bandwidthMeter = bandwidthMeter;
        this.analyticsCollector = analyticsCollector;
        this.playbackLooper = playbackLooper;
        this.trackSelector = trackSelector;
        this.priority = priority;
        this.dispatcher = dispatcher;
        this.clock = clock;
        this.allocator = allocator;
        this.timer = timer;
        this.eventSink = eventSink;
        this.sessionId = sessionId;
        this.extractorsFactory = extractorsFactory;
        this.uri = uri;
        this.enabled = enabled;
        this.autoPlay = autoPlay;
        // Each controller gets its own listener collection.
        this.listeners = new EventListeners();

        // Built from this, so every player that start creates shares the same callback instance.
        callback = new MultiTypeDelegate(27, this);
    }

    @Override
    public final void setListener(PlaybackListener listener2) {
        PlayerImpl player = this.player;
        // getClass() forces a NullPointerException when setListener is called before start.
        player.getClass();
        player.addListener(listener2);
    }

    @Override
    public final int getState(Scheduler scheduler) {
        int state;
        PlayerImpl player2 = player;
        // Before start there is no player, so the state is 0.
        if (player2 == null) {
            state = 0;
        } else {
            state = player2.getPlaybackState(scheduler);
        }
        return state;
    }

    public final MultiTypeDelegate callback;

    /** Statistics of the current session, updated by the player's callbacks. */
    public final SessionStats stats = new SessionStats();
    /** Ticks on every position update. */
    public final ProgressTicker ticker = new ProgressTicker();
    /** Hears about sessions and refreshes; may stay null. */
    public PlaybackEvents listener;

    @Override
    public final void start() {
        // 0 and null are fixed; uri, extractorsFactory and enabled come from the constructor.
        SourceConfig config = new SourceConfig(uri, extractorsFactory, callback, 0, enabled, null);
        // Apart from the config and the fixed 0L, every argument is a constructor field, so
        // repeated starts build players from the same inputs.
        player = new PlayerImpl(context, mediaSourceFactory, loadControl, renderersFactory, bandwidthMeter, analyticsCollector, playbackLooper, trackSelector, priority, config, callback, clock, allocator, timer, eventSink, 0L, sessionId, autoPlay);
        // Preparation begins immediately, before start returns.
        player.prepare();
    }
}
