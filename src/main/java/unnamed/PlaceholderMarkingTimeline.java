/*
 * Wraps a media3 Timeline and marks each period and window returned by getPeriod and getWindow as
 * a placeholder, while ForwardingTimeline passes everything else through from the wrapped
 * timeline.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.Timeline.Window;
import androidx.media3.exoplayer.source.ForwardingTimeline;

public final class PlaceholderMarkingTimeline extends ForwardingTimeline {
    @Override
    public final Period getPeriod(int i, Period periodInfo, boolean z) {
        // The wrapped timeline fills periodInfo first, and the flag is set afterwards so it
        // overrides whatever the source wrote.
        super.getPeriod(i, periodInfo, z);
        periodInfo.isPlaceholder = true;
        return periodInfo;
    }

    @Override
    public final Window getWindow(int i, Window windowInfo, long j) {
        super.getWindow(i, windowInfo, j);
        windowInfo.isPlaceholder = true;
        return windowInfo;
    }

    public PlaceholderMarkingTimeline(Timeline timelineConfig) {
        super(timelineConfig);
    }
}
