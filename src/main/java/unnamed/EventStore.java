/*
 * Keeps queued transport events in one SQLite database, whose five tables are created on first
 * open. Callers get the writable database from getDatabase. query wraps a caller's function in one
 * transaction, and recordDroppedEvents adds to per-source drop totals. loadEvents finds a
 * context's row id and turns its event rows into PersistedEvent objects. toIdList turns loaded
 * events back into an id list, and readRows closes any cursor it reads.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Function;

/**
 * SQLite store of the events waiting for upload (table events, their metadata in event_metadata,
 * per transport context), with the dropped-event counts (log_event_dropped) and the last metrics
 * upload time (global_log_event_state).
 */
public final class EventStore {
    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final StoreConfig config;

    public EventStore(Context context, Clock clock, StoreConfig config) {
        this.clock = clock;
        this.config = config;
        // Opening the named database at version 1 runs onCreate only when the file does not yet
        // exist.
        this.helper = new SQLiteOpenHelper(context, "com.google.android.datatransport.events", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                // Seeds the single upload-time row with the wall clock at creation, read from
                // System rather than the injected clock.
                db.execSQL("INSERT INTO global_log_event_state VALUES (" + System.currentTimeMillis() + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        // The first call creates the file and tables through onCreate; later calls reuse the open
        // database.
        return helper.getWritableDatabase();
    }

    /** "(3,7)" for events 3 and 7: the id list of an IN clause. */
    public static String toIdList(Iterable events) {
        // An empty iterable yields "()"; each element must be a PersistedEvent, or the cast
        // throws.
        StringBuilder sb = new StringBuilder("(");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            sb.append(((PersistedEvent) it.next()).getId());
            // Commas go only between ids, so events 3, 7 and 9 give "(3,7,9)".
            if (it.hasNext()) sb.append(',');
        }
        sb.append(')');
        return sb.toString();
    }

    /** Reads the cursor with the reader and closes it. */
    public static Object readRows(Cursor cursor, Function reader) {
        try {
            return reader.apply(cursor);
        } finally {
            // The cursor is closed even when the reader throws.
            cursor.close();
        }
    }

    /** Runs the query (a function of the database) in one transaction. */
    public Object query(SwitchDelegate mapper) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = mapper.apply(db);
            // Reached only if the mapper returns; if it throws, endTransaction rolls back
            // everything it wrote.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Adds count dropped events of that source and reason to the stored totals. */
    public void recordDroppedEvents(long count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] args = {logSource, Integer.toString(reason.getNumber())};
        db.beginTransaction();
        try {
            // Android's beginTransaction is exclusive, so the existence check and the write below
            // see the same state.
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (exists) {
                // With 5 stored for a pair, a call with count 3 leaves 8.
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[]{count, logSource, reason.getNumber()});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.getNumber());
                values.put("events_dropped_count", count);
                // The first drop of a pair inserts a row holding count itself.
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Up to limit stored events of the transport context, oldest first. */
    public ArrayList loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        ArrayList events = new ArrayList();
        // Extras are matched as Base64 text, so they are found only if they were stored with the
        // same flags.
        String extras = context.getExtras() == null ? null : Base64.encodeToString(context.getExtras(), Base64.DEFAULT);
        // In SQL, extras = NULL never matches, hence the separate IS NULL test when there are no
        // extras.
        String contextQuery = "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND "
                + (extras == null ? "extras IS NULL" : "extras = ?");
        // The argument array matches the placeholders: two without extras, three with them.
        String[] contextArgs = extras == null
                ? new String[]{context.getBackendName(), Integer.toString(PriorityMapping.toInt(context.getPriority()))}
                : new String[]{context.getBackendName(), Integer.toString(PriorityMapping.toInt(context.getPriority())), extras};
        Cursor ids = db.rawQuery(contextQuery, contextArgs);
        Long contextId;
        try {
            // Only the first matching context row is used; if no row matches, contextId is null.
            contextId = ids.moveToNext() ? ids.getLong(0) : null;
        } finally {
            ids.close();
        }
        // An unknown transport context yields an empty list without querying events.
        if (contextId == null) return events;
        Cursor cursor = db.query("events",
                new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // A null payload_encoding is read as proto.
                String encoding = cursor.getString(4);
                EventInternal.Builder builder = EventInternal.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))
                        .setEncodedPayload(new EncodedPayload(Encoding.of(encoding == null ? "proto" : encoding), cursor.getBlob(5)));
                // code is left unset on the builder when the column is NULL.
                if (!cursor.isNull(6)) builder.setCode(cursor.getInt(6));
                // The row id travels with each PersistedEvent, and toIdList reads it back.
                events.add(PersistedEvent.create(cursor.getLong(0), context, builder.build()));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
