/*
 * Keeps time-windowed cues in a list ordered by start time, which addCue maintains by inserting
 * each window after the last one that does not start later. Every query scans that list from the
 * front and stops early once a window starts after the queried time. Correct results therefore
 * depend on cues being added only through addCue. getCuesAt sorts the windows active at a time by
 * CUE_ORDER and flattens their items into one list. The other queries find the next boundary or
 * the last finished one, and removeCuesBefore prunes windows that ended earlier.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;

public final class CueTimeline implements CueResolver {

    /**
     * Chains an ascending natural ordering and a descending one, each applied through its own
     * SwitchDelegate, into the order getCuesAt uses to sort the windows active at one time.
     */
    public static final ChainedOrdering CUE_ORDER;

    public final ArrayList cues = new ArrayList<>();

    static {
        Ordering ascendingOrdering = Ordering.natural();
        SwitchDelegate switchDelegate = new SwitchDelegate(0);
        // Calling getClass() only forces a NullPointerException if the ordering were null; its
        // result is unused.
        ascendingOrdering.getClass();
        ResultOrdering ordering = new ResultOrdering(switchDelegate, ascendingOrdering);

        ReverseNaturalOrdering descendingOrdering = ReverseNaturalOrdering.INSTANCE;
        SwitchDelegate switchDelegate2 = new SwitchDelegate(1);
        descendingOrdering.getClass();
        ResultOrdering ordering2 = new ResultOrdering(switchDelegate2, descendingOrdering);

        CUE_ORDER = new ChainedOrdering(ordering, ordering2);
    }

    @Override
    public final ImmutableList getCuesAt(long j) {
        int i = 1;
        int i2 = 0;
        // Because the list is ordered by start, a time before the first start cannot fall inside
        // any window.
        if (this.cues.isEmpty() || j < ((TimeWindow) this.cues.get(0)).startMs) {
            return ImmutableList.of();
        }
        ArrayList arrayList = new ArrayList<>();
        int i3 = 0;
        while (true) {
            if (i3 >= this.cues.size()) {
                break;
            }
            TimeWindow timeWindow = (TimeWindow) this.cues.get(i3);
            if (j >= timeWindow.startMs && j < timeWindow.endMs) {
                arrayList.add(timeWindow);
            }
            // A window starting after j means every later window does too, so the scan can stop.
            if (j < timeWindow.startMs) {
                break;
            }
            i3++;
        }
        // Windows are ordered by CUE_ORDER before flattening, so items of a window sorted first
        // come first in the result.
        ImmutableList sorted = ImmutableList.sortedCopyOf(CUE_ORDER, arrayList);
        ImmutableList.Builder builder = ImmutableList.builder();
        while (i2 < sorted.size()) {
            builder.addAll(((TimeWindow) sorted.get(i2)).items);
            i2 += i;
        }
        return builder.build();
    }

    @Override
    public final long getNextCueTime(long timeUs) {
        // The value -9223372036854775807L marks that no candidate has been found yet. A window
        // still running at timeUs offers its end, and the first window starting after timeUs
        // offers its start and ends the scan. For example, with windows [0,100) and [50,200) at
        // time 60, the result is min(100, 200) = 100.
        long minCueTime = -9223372036854775807L;
        for (int i = 0; i < this.cues.size(); i++) {
            long startUs = ((TimeWindow) this.cues.get(i)).startMs;
            long endUs = ((TimeWindow) this.cues.get(i)).endMs;
            if (timeUs < startUs) {
                if (minCueTime == -9223372036854775807L) {
                    minCueTime = startUs;
                } else {
                    minCueTime = Math.min(minCueTime, startUs);
                }
                break;
            } else if (timeUs < endUs) {
                if (minCueTime == -9223372036854775807L) {
                    minCueTime = endUs;
                } else {
                    minCueTime = Math.min(minCueTime, endUs);
                }
            }
        }
        if (minCueTime == -9223372036854775807L) {
            return Long.MIN_VALUE;
        }
        return minCueTime;
    }

    @Override
    public final boolean addCue(TimeWindow timeWindow, long j) {
        long j2 = timeWindow.startMs;
        Assertions.checkArgument(j2 != -9223372036854775807L);
        Assertions.checkArgument(timeWindow.durationMs != -9223372036854775807L);
        // Reports whether the new window already covers the given time, with the start inclusive
        // and the end exclusive.
        boolean z = j2 <= j && j < timeWindow.endMs;
        // The search runs from the back, so a window whose start equals an existing start goes
        // after it, and equal starts keep their insertion order.
        for (int size = this.cues.size() - 1; size >= 0; size--) {
            if (j2 >= ((TimeWindow) this.cues.get(size)).startMs) {
                this.cues.add(size + 1, timeWindow);
                return z;
            }
        }
        this.cues.add(0, timeWindow);
        return z;
    }

    @Override
    public final void clear() {
        this.cues.clear();
    }

    @Override
    public final long getPreviousCueEnd(long timeUs) {
        if (this.cues.isEmpty() || timeUs < ((TimeWindow) this.cues.get(0)).startMs) {
            return -9223372036854775807L;
        }
        // The result is the largest end at or before timeUs, or the start of a window still
        // running, whichever is greater. For example, with windows [0,100) and [50,200) at time
        // 120, the end 100 and the start 50 give 100.
        long endUs = ((TimeWindow) this.cues.get(0)).startMs;
        for (int i = 0; i < this.cues.size(); i++) {
            long j2 = ((TimeWindow) this.cues.get(i)).startMs;
            long j3 = ((TimeWindow) this.cues.get(i)).endMs;
            if (j3 <= timeUs) {
                endUs = Math.max(endUs, j3);
            } else if (j2 > timeUs) {
                break;
            } else {
                endUs = Math.max(endUs, j2);
            }
        }
        return endUs;
    }

    @Override
    public final void removeCuesBefore(long j) {
        int i = 0;
        while (i < this.cues.size()) {
            long j2 = ((TimeWindow) this.cues.get(i)).startMs;
            // Only windows whose start and end both lie strictly before j are removed. The index
            // is stepped back so the element shifted into slot i is not skipped.
            if (j > j2 && j > ((TimeWindow) this.cues.get(i)).endMs) {
                this.cues.remove(i);
                i--;
            } else if (j < j2) {
                return;
            }
            i++;
        }
    }
}
