package unnamed;

/**
 * Immutable record of an index with a start and an end time. The constructor takes the index
 * first.
 */
public final class TimedRange {

   public final long startTime;
   public final int index;
   public final long endTime;

   public TimedRange(int index, long startTime, long endTime) {
      this.startTime = startTime;
      this.index = index;
      this.endTime = endTime;
   }
}
