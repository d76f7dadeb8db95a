package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.CueEncoder;

/**
 * Writes parsed subtitle cues to the delegate track as samples of encoded cues, in the format
 * currently set on the track.
 */
public final class SubtitleSampleWriter {
    public final TrackOutput delegate;
    public final CueEncoder encoder = new CueEncoder();
    public final ParsableByteArray scratch = new ParsableByteArray();
    /**
     * Starts null.
     */
    public Format currentFormat;

    public SubtitleSampleWriter(TrackOutput delegate) {
        this.delegate = delegate;
    }
}
