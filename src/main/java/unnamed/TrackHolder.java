package unnamed;

import android.media.AudioTrack;

/** The platform audio track an audio sink writes to. */
public final class TrackHolder {
    public final AudioTrack audioTrack;

    /**
     * Stored as given. This holder neither creates nor releases the track.
     */
    public TrackHolder(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
