package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackStateEvent;

/**
 * Reports one playback metrics event to the platform's playback session of the holder; kind says
 * which: 18 a network change, 19 an error, 21 a playback state.
 */
public final class EventTask implements Runnable {
    public final StateHolder holder;
    public final int kind;
    public final Object event;

    public EventTask(StateHolder holder, int kind, Object event) {
        this.holder = holder;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void run() {
        // kind picks the event's class; an event of another class makes the cast throw
        // ClassCastException.
        switch (kind) {
            case 18:
                holder.playbackSession.reportNetworkEvent((NetworkEvent) event);
                return;
            case 19:
                holder.playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) event);
                return;
            // Every kind other than 18 and 19 ends here, so kind 21 and any unknown kind both
            // report a playback state.
            default:
                holder.playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) event);
        }
    }
}
