package unnamed;

import androidx.media3.extractor.TrackOutput;

/** The caption tracks that SEI and user-data caption bytes are written to. */
public final class SchedulerHolder {
    /**
     * Caption bytes are written to these outputs. The array is kept as given, not copied.
     */
    public final TrackOutput[] target;

    public SchedulerHolder(TrackOutput[] target) {
        this.target = target;
    }
}
