package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/** Seek map over an index of (time, byte position) points, kept in time order. */
public final class IndexSeekMap implements SeekMap {
    public long durationUs;
    public final LongList positions;
    public final LongList times;

    public IndexSeekMap(long durationUs, long[] positions, long[] times) {
        this.durationUs = durationUs;
        this.positions = new LongList(Math.max(32, positions.length));
        this.positions.appendAll(positions);
        this.times = new LongList(Math.max(32, times.length));
        this.times.appendAll(times);
    }

    @Override
    public boolean isSeekable() {
        return this.times.size > 0;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    /** The indexed point at or before the time, and the next one when the time lies between. */
    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (this.times.size == 0) {
            return new SeekPoints(SeekPoint.START);
        }
        int index = SearchUtils.binarySearchFloor(this.times, timeUs);
        SeekPoint point = new SeekPoint(this.times.get(index), this.positions.get(index));
        if (point.timeUs == timeUs || index == this.times.size - 1) {
            return new SeekPoints(point);
        }
        return new SeekPoints(point, new SeekPoint(this.times.get(index + 1), this.positions.get(index + 1)));
    }
}
