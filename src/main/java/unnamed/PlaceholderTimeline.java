/*
 * Wraps a timeline so that one window uid and one period uid read as fixed substitutes. Window and
 * period reads swap replacedWindowUid for Window.SINGLE_WINDOW_UID and replacedPeriodUid for
 * MASKED_PERIOD_UID. getIndexOfPeriod maps MASKED_PERIOD_UID back to the real uid before the
 * lookup, so the substitute resolves to the same period.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.source.ForwardingTimeline;

import java.util.Objects;

/**
 * The timeline of a source shown under stable uids: its window uid replacedWindowUid reads as
 * Window.SINGLE_WINDOW_UID and its period uid replacedPeriodUid as MASKED_PERIOD_UID.
 */
public final class PlaceholderTimeline extends ForwardingTimeline {
    /**
     * A fresh Object, so it equals only itself and matches no uid of the wrapped timeline.
     */
    public static final Object MASKED_PERIOD_UID = new Object();
    public final Timeline timeline;
    public final Object replacedWindowUid;
    public final Object replacedPeriodUid;

    public PlaceholderTimeline(Timeline timeline, Object replacedWindowUid, Object replacedPeriodUid) {
        super(timeline);
        this.timeline = timeline;
        this.replacedWindowUid = replacedWindowUid;
        this.replacedPeriodUid = replacedPeriodUid;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        // Util.areEqual compares null-safely, so a null window uid matches a null
        // replacedWindowUid.
        if (Util.areEqual(window.uid, this.replacedWindowUid)) {
            window.uid = Window.SINGLE_WINDOW_UID;
        }
        return window;
    }

    /**
     * Same result as getWindow, under another name.
     */
    public Window fillWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        return getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        this.timeline.getPeriod(periodIndex, period, setIds);
        // The uid is swapped only when setIds asked for ids to be filled.
        if (setIds && Util.areEqual(period.uid, this.replacedPeriodUid)) {
            period.uid = MASKED_PERIOD_UID;
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // The null check keeps MASKED_PERIOD_UID from turning into a lookup of null when no period
        // uid is replaced; in that case it is looked up as itself.
        return this.timeline.getIndexOfPeriod(MASKED_PERIOD_UID.equals(uid) && this.replacedPeriodUid != null ? this.replacedPeriodUid : uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        Object uid = this.timeline.getUidOfPeriod(periodIndex);
        // Mirrors getPeriod, so the index of the uid returned here leads back to periodIndex.
        return Objects.equals(uid, this.replacedPeriodUid) ? MASKED_PERIOD_UID : uid;
    }
}
