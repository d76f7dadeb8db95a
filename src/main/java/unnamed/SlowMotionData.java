/*
 * Metadata entry holding a list of segments, stored as the caller's list. equals, hashCode and
 * toString depend only on that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SlowMotionData implements MetadataEntry {
    public final List segments;

    public SlowMotionData(ArrayList arrayList) {
        this.segments = arrayList;
        boolean overlapping = false;
        boolean hasSegments = !arrayList.isEmpty();
        if (hasSegments) {
            // Only neighbouring pairs are compared against the running previous end. Segments 0 to
            // 100 then 100 to 200 pass, because 100 is not below 100; 0 to 100 then 50 to 200 set
            // overlapping and make checkArgument fail. An empty list always passes.
            long previousEnd = ((Segment) arrayList.get(0)).end;
            for (int i = 1; i < arrayList.size(); i++) {
                if (((Segment) arrayList.get(i)).start < previousEnd) {
                    overlapping = true;
                    break;
                } else {
                    previousEnd = ((Segment) arrayList.get(i)).end;
                }
            }
        }
        Assertions.checkArgument(!overlapping);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SlowMotionData.class != obj.getClass()) {
            return false;
        }
        return this.segments.equals(((SlowMotionData) obj).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
