/*
 * Answers seek requests across several periods, each carrying in its b field a table of sample
 * times and positions. A call to f passes no period, which i maps to the default period. That
 * period's table supplies the first point and possibly a later second one, and every other period
 * can then only lower the positions. d always reports true and h returns the stored duration.
 */
package unnamed;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class MultiPeriodSeekMap implements oL0 {
    public final long durationUs;
    public final V90[] periods;
    /**
     * May be -1. In that case a request with no period skips the per-period lookup, keeps the
     * requested time, and takes positions only from the loop over all periods.
     */
    public final int defaultPeriodIndex;

    public MultiPeriodSeekMap(long durationUs, V90[] periods, int defaultPeriodIndex) {
        this.durationUs = durationUs;
        this.periods = periods;
        this.defaultPeriodIndex = defaultPeriodIndex;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final SeekPoints f(long timeUs) {
        return i(timeUs, -1);
    }

    @Override
    public final long h() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints i(long timeUs, int periodIndex) {
        V90[] periods = this.periods;
        int length = periods.length;
        SeekPoint seekPoint = SeekPoint.START;
        // With no periods, both seek points are SeekPoint.START.
        if (length == 0) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int defaultIndex = this.defaultPeriodIndex;
        int index = periodIndex;
        if (index == -1) {
            index = defaultIndex;
        }
        long firstTimeUs = timeUs;
        // This value in secondTimeUs means there is no second point; the return then repeats the
        // first point.
        long secondTimeUs = -9223372036854775807L;
        long firstPosition = Long.MAX_VALUE;
        long secondPosition = -1;
        if (index != -1) {
            wL0 table = periods[index].b;
            // If the first lookup finds nothing, the second lookup is tried; if both miss, the
            // result falls back to SeekPoint.START.
            int sampleIndex = table.a(timeUs);
            if (sampleIndex == -1) {
                sampleIndex = table.b(timeUs);
            }
            if (sampleIndex == -1) {
                return new SeekPoints(seekPoint, seekPoint);
            }
            long[] times = table.f;
            firstTimeUs = times[sampleIndex];
            long[] positions = table.c;
            firstPosition = positions[sampleIndex];
            // A second point is sought only when the found sample lies strictly before the request
            // and is not the last one (index below table.b - 1). For example, with times [0, 1000,
            // 2000] and a request at 1500, the found index is 1, so a b lookup returning 2 adds
            // (2000, c[2]).
            if (firstTimeUs < timeUs && sampleIndex < table.b - 1) {
                int laterIndex = table.b(timeUs);
                if (laterIndex != -1 && laterIndex != sampleIndex) {
                    secondTimeUs = times[laterIndex];
                    secondPosition = positions[laterIndex];
                }
            } else {
                secondTimeUs = -9223372036854775807L;
            }
        }
        // Without an explicit period, narrow the positions using every other period as well.
        if (periodIndex == -1) {
            for (int other = 0; other < periods.length; other++) {
                if (other != defaultIndex) {
                    wL0 otherTable = periods[other].b;
                    int otherIndex = otherTable.a(firstTimeUs);
                    if (otherIndex == -1) {
                        otherIndex = otherTable.b(firstTimeUs);
                    }
                    long[] otherPositions = otherTable.c;
                    if (otherIndex != -1) {
                        // Math.min keeps the smallest position any period reports; if no period
                        // finds a sample, a map with no default period leaves it at
                        // Long.MAX_VALUE.
                        firstPosition = Math.min(otherPositions[otherIndex], firstPosition);
                    }
                    if (secondTimeUs != -9223372036854775807L) {
                        int otherSecondIndex = otherTable.a(secondTimeUs);
                        if (otherSecondIndex == -1) {
                            otherSecondIndex = otherTable.b(secondTimeUs);
                        }
                        if (otherSecondIndex != -1) {
                            secondPosition = Math.min(otherPositions[otherSecondIndex], secondPosition);
                        }
                    }
                }
            }
        }
        SeekPoint seekPoint2 = new SeekPoint(firstTimeUs, firstPosition);
        return secondTimeUs == -9223372036854775807L ? new SeekPoints(seekPoint2, seekPoint2) : new SeekPoints(seekPoint2, new SeekPoint(secondTimeUs, secondPosition));
    }
}
