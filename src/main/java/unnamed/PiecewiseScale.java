/*
 * Builds a step function of scale factors over media time from a metadata container. The default
 * scale is the capture rate divided by 30. Each sorted speed segment maps its start time to the
 * default divided by its speed factor and its end time back to the default. Lookups return the
 * value at the nearest key at or before a time, or the next key strictly after it.
 */
package unnamed;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PiecewiseScale implements ScaleTimeline {
    public final ImmutableSortedMap scaleMap;
    public final float defaultScale;

    public PiecewiseScale(MetadataContainer manifest) {
        CaptureRateEntry rateEntry = (CaptureRateEntry) manifest.findFirst(CaptureRateEntry.class, Predicates.alwaysTrue());
        float f = rateEntry != null ? rateEntry.rate : -3.4028235E38f;
        // With no capture rate entry the default is 1.0. A rate of 120 gives 4.0.
        this.defaultScale = f == -3.4028235E38f ? 1.0f : f / 30.0f;
        List entries = manifest.findAll(SegmentListEntry.class);
        Comparator ordering = SpeedSegment.ORDER;
        SegmentMapper mapper = new SegmentMapper(18);
        entries.getClass();
        CombinedIterable mapped = new CombinedIterable(entries, mapper, 1);
        List segments = ItemList.sortedCopyOf(new IterableView(0, mapped), ordering);
        ImmutableSortedMap scales;
        if (segments.isEmpty()) {
            scales = ImmutableSortedMap.of();
        } else {
            TreeMap map = new TreeMap();
            for (int i = 0; i < segments.size(); i++) {
                SpeedSegment segment = (SpeedSegment) segments.get(i);
                // Example: a default of 4.0 and a speed factor of 2 put 2.0 at the segment start.
                // Segments sharing a start time overwrite each other in sorted order.
                map.put(StringConstants.toLong(segment.startTime), this.defaultScale / segment.speedFactor);
            }
            // Segment ends fall back to the default scale unless another segment starts there
            for (int i2 = 0; i2 < segments.size(); i2++) {
                long endTime = ((SpeedSegment) segments.get(i2)).endTime;
                if (!map.containsKey(StringConstants.toLong(endTime))) {
                    map.put(StringConstants.toLong(endTime), this.defaultScale);
                }
            }
            scales = ImmutableSortedMap.copyOf(map);
        }
        this.scaleMap = scales;
    }

    @Override
    public final float getScaleAt(long mediaTimeMs) {
        // Negative times fail the argument check.
        Assertions.checkArgument(mediaTimeMs >= 0);
        // The greatest key at or before the time wins. For keys {1000: 2.0, 3000: 4.0}, time 2000
        // gives 2.0, and time 500, before any key, gives the default.
        Map.Entry entryLowerEntry = this.scaleMap.headMap(Long.valueOf(mediaTimeMs), true).lastEntry();
        if (entryLowerEntry != null) {
            return ((Float) entryLowerEntry.getValue()).floatValue();
        }
        return this.defaultScale;
    }

    @Override
    public final long nextTimeAfter(long mediaTimeMs) {
        Assertions.checkArgument(mediaTimeMs >= 0);
        // Takes the first key strictly after the time; with keys 1000 and 3000, time 1000 gives
        // 3000. With no later key, the minimum-long marker is returned.
        Map.Entry entryHigherEntry = this.scaleMap.tailMap(Long.valueOf(mediaTimeMs), false).firstEntry();
        Long l = entryHigherEntry == null ? null : (Long) entryHigherEntry.getKey();
        if (l != null) {
            return l.longValue();
        }
        return -9223372036854775807L;
    }
}
