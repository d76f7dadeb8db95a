package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

/** The state a player exposes about what it currently plays. */
public final class PlaybackStateHolder {
    /**
     * The State object is never replaced, only its fields change, so a held reference always sees
     * the current values.
     */
    public final State current = new State();

    public static final class State {
        public Tracks trackGroups = Tracks.EMPTY;
        public VideoSize videoSize = VideoSize.UNKNOWN;
        /**
         * Only colorInfo starts as null; the other fields start at media3's empty or unset
         * markers.
         */
        public ColorInfo colorInfo;
        public long duration = androidx.media3.common.C.TIME_UNSET;
    }
}
