package unnamed;

import android.media.AudioTrack;

/** Stream events of an offloaded audio track: the track asks for more data, or its data ran out. */
public final class StreamEventRelay extends AudioTrack.StreamEventCallback {
    public final LoginCallback owner;
    /**
     * Written from the callback's executor and read elsewhere, hence volatile.
     */
    public volatile boolean dataRequested;
    public volatile boolean tearDown;

    public StreamEventRelay(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDataRequest(AudioTrack track, int sizeInFrames) {
        // Only the fact of the request is kept, not its size.
        dataRequested = true;
    }

    @Override
    public void onTearDown(AudioTrack track) {
        // Nothing here clears this flag once it is set.
        tearDown = true;
    }
}
