package unnamed;

import androidx.media3.common.Format;

/**
 * Told the format a track of the playback now uses.
 */
public interface ProgressReporter {
    /**
     * Called each time the track of trackType switches to a new format.
     */
    void reportProgress(int trackType, Format format, int flags, int adaptationSetId);
}
