/*
 * Keeps what a started session needs from its builder: the context, the source config and the
 * auto-play flag. It also keeps a listener list that starts with the callback. prepare() moves the
 * state from 0 to 1, and getPlaybackState reads the state back, writing progress into the caller's
 * holder only once prepared.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running session a PlaybackController starts. No media engine runs here: it keeps the
 * listeners, and reports state 0 before prepare() and 1 (running) after it, with progress 0.
 */
public final class PlayerImpl {
    public final Context context;
    public final SourceConfig config;
    public final boolean autoPlay;
    /**
     * Copy-on-write, so listeners can be added while another thread walks the list; adding the
     * same listener twice registers it twice.
     */
    public final CopyOnWriteArrayList<PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    public int state;

    public PlayerImpl(Context context, MediaFactory mediaSourceFactory, LoadPolicy loadControl, RendererFactory renderersFactory, BandwidthMeter bandwidthMeter, AnalyticsHub analyticsCollector, PlaybackLooperProvider playbackLooper, TrackSelectorFactory trackSelector, int priority, SourceConfig config, MultiTypeDelegate callback, Clock clock, Allocator allocator, TimeSource timer, EventSink eventSink, long startPositionMs, LogSessionId sessionId, boolean autoPlay) {
        this.context = context;
        this.config = config;
        this.autoPlay = autoPlay;
        // The constructor's callback is therefore always the first listener.
        this.listeners.add(callback);
    }

    public void addListener(PlaybackListener listener) {
        this.listeners.add(listener);
    }

    public int getPlaybackState(Scheduler progressHolder) {
        // Before prepare() the holder is not written, so it keeps whatever value the caller put
        // there.
        if (this.state != 0) {
            progressHolder.value = 0;
        }
        return this.state;
    }

    public void prepare() {
        this.state = 1;
    }
}
