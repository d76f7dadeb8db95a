package unnamed;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Reads the dropped-event rows (log_source, reason, events_dropped_count) into the map, per
 * source, and returns them as DroppedEvents.
 */
public final class QueryCallback implements Function<Cursor, Object> {
    public final EventStore store;
    public final Map<String, List<LogEventDropped>> bySource;
    public final DroppedEventsRowMapper reasons;
    public final int kind;

    public QueryCallback(EventStore store, Map bySource, DroppedEventsRowMapper reasons, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.reasons = reasons;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        // Reads from the cursor's current position to the end; the cursor is not closed here.
        while (cursor.moveToNext()) {
            // Column 0 is log_source, 1 the reason code, 2 the dropped count.
            String source = cursor.getString(0);
            // Rows of one source go into one list, in row order.
            List<LogEventDropped> list = bySource.get(source);
            if (list == null) {
                list = new ArrayList<>();
                bySource.put(source, list);
            }
            list.add(LogEventDropped.newBuilder().setReason(reasons.apply(cursor.getInt(1)))
                    .setEventsDroppedCount(cursor.getLong(2)).build());
        }
        // The passed-in map is filled and wrapped, so rows add to any lists it already held.
        return new DroppedEvents(bySource);
    }
}
