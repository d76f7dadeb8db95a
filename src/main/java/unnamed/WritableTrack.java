package unnamed;

import androidx.media3.extractor.SeekMap;

/**
 * Where a media extractor puts what it finds: one output per track, then the seek map.
 */
public interface WritableTrack {
    StreamTracker track(int id, int type);

    /**
     * Signals that no more tracks follow. It is called after the last track call.
     */
    void endTracks();

    void setSeekMap(SeekMap seekMap);
}
