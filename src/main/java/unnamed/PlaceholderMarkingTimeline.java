package unnamed;

/**
 * Returns the same data as BaseTimeline, but every period and window it fills is marked as a
 * placeholder.
 */
public final class PlaceholderMarkingTimeline extends BaseTimeline {
    @Override
    public final PeriodInfo getPeriod(int i, PeriodInfo periodInfo, boolean z) {
        super.getPeriod(i, periodInfo, z);
        periodInfo.isPlaceholder = true;
        return periodInfo;
    }

    @Override
    public final WindowInfo getWindow(int i, WindowInfo windowInfo, long j) {
        super.getWindow(i, windowInfo, j);
        windowInfo.isPlaceholder = true;
        return windowInfo;
    }

    public PlaceholderMarkingTimeline(TimelineConfig timelineConfig) {
        super(timelineConfig);
    }
}
