package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * The seek map of a stream that starts at an offset in its input: seek positions are moved by
 * that offset (the owner's bits).
 */
public final class ForwardingCallback extends ForwardingSeekMap {
    public final TrackingDataReader owner;
    public final SeekMap seekMap;

    public ForwardingCallback(TrackingDataReader owner, SeekMap delegate, SeekMap seekMap) {
        // The delegate answers every other query. Only seek points come from seekMap.
        super(delegate);
        this.owner = owner;
        this.seekMap = seekMap;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        SeekPoints points = seekMap.getSeekPoints(timeUs);
        // The offset is read on each call, so a change to owner.bits applies to later seeks. For
        // example, offset 100 moves position 40 to 140.
        long offset = owner.bits;
        return new SeekPoints(new SeekPoint(points.first.timeUs, points.first.position + offset),
                new SeekPoint(points.second.timeUs, points.second.position + offset));
    }
}
