package unnamed;

import androidx.media3.common.Format;

/**
 * A track written to a media file, with its format.
 */
public final class TrackWrapper {
    /**
     * The format the track is written with, fixed at construction.
     */
    public final Format format;

    public TrackWrapper(Format format) {
        this.format = format;
    }
}
