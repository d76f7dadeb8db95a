package unnamed;

import androidx.media3.common.text.Cue;

/** One WebVTT cue with its start and end time. */
public final class ParsedCue {
    public final Cue cue;
    public final long startTimeUs;
    /**
     * Nothing here checks that the end comes after the start.
     */
    public final long endTimeUs;

    public ParsedCue(Cue cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
