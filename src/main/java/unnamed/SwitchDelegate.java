/*
 * A single class that implements many one-method callback interfaces, where the integer kind given
 * at construction decides what the shared methods do. For example, apply returns start times or
 * durations, a track group's type, a media period's track types, a messaging event's serialised
 * bytes, the transport contexts read from SQLite, or whether a cursor has rows. createExtractors,
 * transform, dispatchAction, onComplete and displayName switch on kind in the same way. accept,
 * onWarning, isTimeoutSignal, map and onError behave the same for every kind.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.content.Context;
import android.util.Log;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import com.eltatro.models.Order;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class SwitchDelegate
implements TimeoutSignal,
ValueConsumer,
ExtractorsProvider,
PrimitiveMapper,
ErrorCallback,
TaskListener,
LifecycleMarker,
ResultConsumer,
MetricsMarker,
ConfigMarker,
SimpleMarker {
    /**
     * Chooses the branch in each method that switches on kind. A kind that a method does not name
     * goes to that method's default branch.
     */
    public final int kind;
    public static final SwitchDelegate FIRE;
    public static final SwitchDelegate START;
    public static final SwitchDelegate STOP;
    public static final SwitchDelegate CANCEL;
    public static final SwitchDelegate RESET;

    @Override
    public final void accept(Object object) {
        ((ResultWrapper)object).callback.run();
    }

    @Override
    public final void onWarning(Exception exception) {
        // Logs the exception's message as a warning under the PushTokens tag and does nothing more
        // with the exception.
        Log.w("PushTokens", "Could not get FCM token: " + exception.getMessage());
    }

    static {
        // Kinds 21 to 25 match the dispatchAction cases: fire, start, stop, cancel, and reset as
        // the default.
        FIRE = new SwitchDelegate(21);
        START = new SwitchDelegate(22);
        STOP = new SwitchDelegate(23);
        CANCEL = new SwitchDelegate(24);
        RESET = new SwitchDelegate(25);
    }

    @Override
    public final Object transform(ComponentContainer input) {
        // Each kind sets up the transport runtime and gives a factory for its destination.
        TransportRuntime.initialize((Context) input.get(Context.class));
        // Kind 27 uses the current CCT destination. Kind 28 and every other kind use the legacy
        // one, so the last two branches give the same result.
        switch (this.kind) {
            case 27:
                return TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
            case 28:
                return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
            default:
                return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
        }
    }

    @Override
    public final boolean isTimeoutSignal(int n, int n2, int n3, int n4, int n5) {
        // A pure test of five ints that ignores kind. The first int matters only as an alternative
        // to the last one: when the first int equals 2, the last int is not checked.
        return n2 == 67 && n3 == 79 && n4 == 77 && (n5 == 77 || n == 2)
                || n2 == 77 && n3 == 76 && n4 == 76 && (n5 == 84 || n == 2);
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            // Kinds 0 and 1 take either a TimeWindow or a CuesWithTiming and return its start
            // (kind 0) or its duration (kind 1). Each type's own field is read as it stands, with
            // no conversion between the two.
            case 0:
                if (object instanceof TimeWindow) {
                    return ((TimeWindow) object).startMs;
                }
                return ((CuesWithTiming)object).startTimeUs;
            case 1:
                if (object instanceof TimeWindow) {
                    return ((TimeWindow) object).durationMs;
                }
                return ((CuesWithTiming)object).durationUs;
            case 2:
                // The type of each track group (what a kind 20 delegate maps a group to), copied.
                return ((MediaPeriod)object).getTrackGroups().getTrackTypes();
            case 3: {
                MessagingClientEventExtension payload = (MessagingClientEventExtension)object;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // Writes the event into an in-memory stream and returns the bytes collected in
                    // it.
                    payload.writeTo(byteArrayOutputStream);
                }
                catch (IOException iOException) {
                }
                return byteArrayOutputStream.toByteArray();
            }
            case 5:
                // The value is passed through as it is.
                return object;
            case 15: {
                // Reads each transport context that has at least one event; DISTINCT keeps it to
                // one row per context. Each context is rebuilt from its backend name, its priority
                // number mapped through PriorityMapping, and its Base64 extras.
                Cursor cursor = ((SQLiteDatabase)object).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList list;
                try {
                    list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        TransportContext.Builder timerCallback = TransportContext.builder();
                        timerCallback.setBackendName(cursor.getString(1));
                        timerCallback.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                        String string = cursor.getString(3);
                        // A null extras column stays null instead of being decoded. Flag 0 is
                        // Base64's default decoding mode.
                        timerCallback.setExtras(string == null ? null : Base64.decode(string, 0));
                        list.add(timerCallback.build());
                    }
                }
                finally {
                    // The cursor is closed even if building a context throws, and the list is
                    // returned only after the loop finishes.
                    cursor.close();
                }
                return list;
            }
            case 16:
                // Returns true when the cursor has at least one row, and false when it has none.
                return ((Cursor)object).getCount() > 0;
            case 18:
                return ((FlagHolder)object).value;
            default:
                // Every kind not listed above, such as 20, reads a TrackGroup's type.
                return ((TrackGroup)object).type;
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 8 ignores the finished task. Any other kind passes the task's exception to
        // throwIfNotNull and then throws, so it never returns normally.
        switch (this.kind) {
            case 8:
                return;
            default:
                FragmentUtilsKt.throwIfNotNull(task.getException());
                throw null;
        }
    }

    public SwitchDelegate(int n) {
        this.kind = n;
    }

    private final void ignoreTask(Task task) {
    }

    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final double map(double d) {
        // Identity mapping for doubles, the same for every kind.
        return d;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Kind 6 gives a single MP4 extractor, with subtitle parsing unsupported and flags 16
        // passed through. Kind 7 gives a single TS extractor, and any other kind gives the full
        // default extractor set.
        switch (this.kind) {
            case 6:
                return new Extractor[]{new Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED, 16)};
            case 7:
                return new Extractor[]{new TsExtractor()};
            default:
                return new DefaultExtractorsFactory().createExtractors();
        }
    }

    public final void dispatchAction(ActionTarget actionTarget, ActionEvent actionEvent, boolean bl) {
        // Kinds 21 to 23 pass the event to fire, start or stop. Cancel (kind 24) and the default
        // reset are called without it.
        switch (this.kind) {
            case 21:
                actionTarget.fire(actionEvent);
                return;
            case 22:
                actionTarget.start(actionEvent);
                return;
            case 23:
                actionTarget.stop(actionEvent);
                return;
            case 24:
                actionTarget.cancel();
                return;
            default:
                actionTarget.reset();
                return;
        }
    }

    public final String displayName(Order order) {
        // Kind 9 shows the buyer's name, and every other kind shows the seller's.
        switch (this.kind) {
            case 9:
                return order.getBuyerName();
            default:
                return order.getSellerName();
        }
    }
}
