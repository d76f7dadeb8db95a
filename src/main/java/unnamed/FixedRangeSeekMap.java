/*
 * Seeks within a stream confined to startUs..endUs, using an IndexSeekMap seeded with one point:
 * position startUs at time 0. Seek queries go to that index, the duration can be changed later,
 * and the period count is derived once from the span and the duration.
 */
package unnamed;

import androidx.media3.extractor.SeekMap.SeekPoints;

public final class FixedRangeSeekMap implements StreamSeeker {
   public final long endUs;
   public final int segmentCount;
   public final long startUs;
   public final IndexSeekMap timeline;

   public FixedRangeSeekMap(long durationUs, long startUs, long endUs) {
      long[] positions = new long[]{startUs};
      long[] times = new long[]{0L};
      this.timeline = new IndexSeekMap(durationUs, positions, times);
      this.startUs = startUs;
      this.endUs = endUs;
      this.segmentCount = MediaMath.computeRate(endUs - startUs, durationUs);
   }

   @Override
   public final long getAdjustedSeekUs(long position) {
      IndexSeekMap timeline = this.timeline;
      LongList times = timeline.times;
      long result;
      if(times.size == 0) {
         // An empty index gives -9223372036854775807, which is Long.MIN_VALUE + 1, instead of a
         // time.
         result = -9223372036854775807L;
      } else {
         // The position is looked up among the indexed positions, and the time at the found index
         // is returned.
         result = timeline.times.get(SearchUtils.binarySearchFloor(timeline.positions, position));
      }

      return result;
   }

   @Override
   public final long getDurationUs() {
      return this.timeline.durationUs;
   }

   @Override
   public final long getEndTimeUs() {
      return this.endUs;
   }

   @Override
   public final int getPeriodCount() {
      return this.segmentCount;
   }

   @Override
   public final SeekPoints getSeekPoints(long timeUs) {
      return this.timeline.getSeekPoints(timeUs);
   }

   @Override
   public final long getStartTimeUs() {
      return this.startUs;
   }

   public final boolean isLiveEdgeNear(long timeUs) {
      LongList times = this.timeline.times;
      int size = times.size;
      boolean near = false;
      if(size != 0) {
         // True when timeUs is less than 100000 µs past the last indexed time, which also covers
         // any time before it; an empty index gives false.
         if(timeUs - times.get(size - 1) < 100000L) {
            near = true;
         }
      }

      return near;
   }

   @Override
   public final boolean isSeekable() {
      return this.timeline.isSeekable();
   }

   public final void setDurationUs(long durationUs) {
      this.timeline.durationUs = durationUs;
   }
}
