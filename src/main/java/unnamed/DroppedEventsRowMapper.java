/*
 * Maps a stored integer to the LogEventDropped.Reason whose getNumber matches it, checking all
 * enum values in declaration order.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.function.Function;

/** Turns a stored reason number into the drop reason (unknown numbers: REASON_UNKNOWN). */
public final class DroppedEventsRowMapper implements Function<Integer, LogEventDropped.Reason> {
    public final int kind;

    public DroppedEventsRowMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public LogEventDropped.Reason apply(Integer number) {
        for (LogEventDropped.Reason reason : LogEventDropped.Reason.values()) {
            // The Integer argument is unboxed for this comparison, so a null argument throws
            // NullPointerException.
            if (reason.getNumber() == number) return reason;
        }
        return LogEventDropped.Reason.REASON_UNKNOWN;
    }
}
