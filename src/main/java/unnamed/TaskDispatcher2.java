/*
 * Implements several callback interfaces in one class. kind picks the branch inside each callback,
 * and state holds the one object that branch acts on, cast to the type that kind expects. The
 * branches cover a swipe refresh, SQLite work on the event store (reading dropped-event counts,
 * purging old events, resetting metrics), re-submitting stored records, caption byte parsing,
 * task-completion hooks, and activity results for location permission, permission onboarding and
 * UPI payment. A kind that no switch names falls to that switch's default branch, so a mismatched
 * pair of kind and state fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.eltatro.R;
import com.eltatro.activities.PermissionsOnboardingActivity;
import com.eltatro.activities.UpiPaymentActivity;
import com.eltatro.utils.DataManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import kotlin.jvm.functions.Function2;

public final class TaskDispatcher2 implements Callable<Object>, Consumer<Object>, Function<Object, Object>, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<Object>, Continuation<Object, Object>, ActivityResultCallback<Object> {
    public final int kind;
    public final Object state;

    public TaskDispatcher2() {
        // The no-argument form always uses kind 17 with SignatureLookup.INSTANCE.
        this.kind = 17;
        this.state = SignatureLookup.INSTANCE;
    }

    public TaskDispatcher2(int i, Object obj) {
        this.kind = i;
        this.state = obj;
    }

    public void updateGlobalState() {
        Function2 state = (Function2) this.state;
        synchronized (ProcessState.lock) {
            // state is appended to the shared ProcessState.processes list, and the list is
            // replaced by the concatenated result while ProcessState.lock is held.
            ProcessState.processes = CollectionUtils.concat(ProcessState.processes, state);
        }
    }

    @Override
    public void onRefresh() {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) this.state;
        Objects.requireNonNull(refresh);
        Context context = refresh.getContext();
        // When offline, the spinner stops and a toast is shown, and DataManager is never touched.
        if (!DialogHelper.isOnline(context)) {
            refresh.setRefreshing(false);
            AppUtils.showToast(context, R.string.refresh_offline, 0);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        long now = System.currentTimeMillis();
        DataManager dataManager = DataManager.getInstance();
        // The one-slot array is filled after the callback is built, because the listener wraps the
        // callback while the callback needs a handle to that listener.
        ChangeListener[] holder = new ChangeListener[1];
        RefreshCallback callback = new RefreshCallback(holder, dataManager, handler, refresh, now);
        ChangeListener listener = new CartChangeListener(6, callback);
        holder[0] = listener;
        dataManager.addListener(listener);
        // The callback is posted 8 seconds out with refresh as its token, so removing callbacks by
        // that token on this handler cancels it.
        handler.postAtTime(callback, refresh, SystemClock.uptimeMillis() + 8000L);
        // The listener is added before this call, so this notification reaches it.
        dataManager.notifyListeners();
    }

    @Override
    public void accept(Object obj) {
        // Kind 9 publishes a ReportItem, and every other kind delivers a ResultItem.
        switch (this.kind) {
            case 9:
                ReportItem item = (ReportItem) obj;
                ((ReportSink) this.state).publish(item);
                return;
            default:
                ResultItem item2 = (ResultItem) obj;
                ((ResultSink) this.state).deliver(item2);
                return;
        }
    }

    @Override
    public Object call() {
        Object obj = this.state;
        switch (this.kind) {
            case 13: {
                // Kind 13 reads every dropped-event row inside a transaction. QueryCallback fills
                // the map through the row mapper, and the finally block ends the transaction even
                // if reading throws.
                EventStore storage = (EventStore) obj;
                storage.getClass();
                int limit = DroppedEvents.LIMIT;
                DroppedEventsRowMapper rowMapper = new DroppedEventsRowMapper(3);
                HashMap hashMap = new HashMap();
                SQLiteDatabase db = storage.getDatabase();
                db.beginTransaction();
                try {
                    Cursor cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]);
                    DroppedEvents rows = (DroppedEvents) EventStore.readRows(cursor, new QueryCallback(storage, hashMap, rowMapper, 8));
                    db.setTransactionSuccessful();
                    return rows;
                } finally {
                    db.endTransaction();
                }
            }
            case 14: {
                EventStore store = (EventStore) obj;
                // Events older than the retention window expire. For example, with now at
                // 1,000,000 ms and a retention of 600,000 ms, rows with timestamp_ms below 400,000
                // are counted and deleted.
                long cutoff = store.clock.getTime() - store.config.retentionMs;
                int deleted = 0;
                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // The per-transport counts are read before the delete and passed to the kind 5
                    // apply, which records them as MESSAGE_TOO_OLD. Both steps share one
                    // transaction.
                    EventStore.readRows(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args),
                            new TaskDispatcher2(5, store));
                    // The number of deleted rows is the result.
                    deleted = db.delete("events", "timestamp_ms < ?", args);
                    db.setTransactionSuccessful();
                    return Integer.valueOf(deleted);
                } finally {
                    db.endTransaction();
                }
            }
            case 15: {
                EventStore eventDatabase = ((StoreWrapper) obj).store;
                SQLiteDatabase db = eventDatabase.getDatabase();
                db.beginTransaction();
                try {
                    // Clears the dropped counters and stamps the current clock time as the last
                    // metrics upload, both in one transaction.
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventDatabase.clock.getTime()).execute();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                // Reads records through a SwitchDelegate mapper of kind 15 and submits each one to
                // the sink with 1 and false.
                EventUploader uploader = (EventUploader) obj;
                SwitchDelegate mapper = new SwitchDelegate(15);
                for (Object record : (Iterable) uploader.db.query(mapper)) {
                    uploader.sink.submit(record, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        // The cursor is expected to have the count in column 0 and the transport name in column 1,
        // as produced by the kind 14 query.
        Cursor cursor = (Cursor) obj;
        EventStore eventDatabase = (EventStore) this.state;
        eventDatabase.getClass();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String transportName = cursor.getString(1);
            eventDatabase.recordDroppedEvents(id, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
        }
        return null;
    }

    public void schedule(long time, ParsableByteArray reader) {
        // Kind 6 calls consume, and any other kind calls consumeCcData. Both pass the holder's
        // target.
        switch (this.kind) {
            case 6:
                CeaUtil.consume(time, reader, ((SchedulerHolder) this.state).target);
                return;
            default:
                CeaUtil.consumeCcData(time, reader, ((SchedulerHolder) this.state).target);
                return;
        }
    }

    @Override
    public void onComplete(Task future) {
        // The completed task itself is not read. Kind 19 handles the stored intent, kind 20 closes
        // the channel with null, and any other kind cancels the stored future without interrupting
        // it.
        switch (this.kind) {
            case 19:
                IntentHandler.handleIntent((Intent) this.state);
                return;
            case 20:
                ((ChannelHolder) this.state).channel.close(null);
                return;
            default:
                ((ScheduledFuture) this.state).cancel(false);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        Object obj2 = this.state;
        switch (this.kind) {
            case 1:
                Map perms = (Map) obj;
                double[] ringBounds = NearbyReelsFragment.RING_BOUNDS_KM;
                NearbyReelsFragment reelsFragment = (NearbyReelsFragment) obj2;
                // The outcome rests on AppUtils.hasPermission, not on the returned map. When
                // permission is granted, the location is fetched with true. Otherwise pendingIndex
                // is cleared and a toast is shown.
                if (AppUtils.hasPermission(reelsFragment.requireContext())) {
                    reelsFragment.fetchLocation(true);
                    return;
                } else {
                    reelsFragment.pendingIndex = null;
                    AppUtils.showToast(reelsFragment.requireContext(), R.string.nearby_location_denied, 1);
                    return;
                }
            case 2:
                Map perms2 = (Map) obj;
                PermissionsOnboardingActivity activity = (PermissionsOnboardingActivity) obj2;
                // Whatever was granted, every permission in every row is marked as asked, and then
                // onboarding finishes.
                Iterator it = activity.permissionRows.iterator();
                while (it.hasNext()) {
                    PermissionRow request = (PermissionRow) it.next();
                    for (String permission : request.permissions) {
                        AgeOptions.Companion.markPermissionAsked(activity, permission);
                    }
                }
                activity.finishOnboarding();
                return;
            default:
                String status;
                ActivityResult result = (ActivityResult) obj;
                UpiPaymentActivity activity2 = (UpiPaymentActivity) obj2;
                boolean resultOk = true;
                // The result is marked as received and the poll runnable is removed before
                // parsing, so polling stops once a result arrives. A result code of -1 is
                // Activity.RESULT_OK.
                activity2.resultReceived = true;
                activity2.handler.removeCallbacks(activity2.pollRunnable);
                if (result.getResultCode() != -1) {
                    resultOk = false;
                }
                Intent resultIntent = result.getData();
                if (resultIntent != null) {
                    status = resultIntent.getStringExtra("response");
                    // Without a "response" extra, a query string is rebuilt from the String
                    // extras, for example "Status=SUCCESS&txnId=T1", in the bundle's key order.
                    // The length is checked before each pair is added, so the last pair can push
                    // the text past 500 characters.
                    if (status == null) {
                        BaseBundle extras = resultIntent.getExtras();
                        if (extras != null) {
                            StringBuilder sb = new StringBuilder();
                            for (String key : extras.keySet()) {
                                Object value = extras.get(key);
                                if (value instanceof String && sb.length() < 500) {
                                    if (sb.length() > 0) {
                                        sb.append('&');
                                    }
                                    sb.append(key);
                                    sb.append('=');
                                    sb.append((String) value);
                                }
                            }
                            status = sb.length() == 0 ? null : sb.toString();
                        } else {
                            status = null;
                        }
                    }
                } else {
                    status = null;
                }
                Map params = new LinkedHashMap();
                if (status != null && !status.trim().isEmpty()) {
                    // "&amp;" is unescaped before splitting. Keys are lowercased, and the first
                    // value for a key wins. A value that fails to URL-decode is kept as-is.
                    for (String pair : status.replace("&amp;", "&").split("&")) {
                        int eq = pair.indexOf('=');
                        // eq > 0 skips any pair that has no '=' or has an empty key.
                        if (eq > 0) {
                            String key = pair.substring(0, eq).trim().toLowerCase(Locale.ROOT);
                            String value = pair.substring(eq + 1).trim();
                            try {
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (Exception ignored) {
                            }
                            // For example, "Status=Success&txnRef=a%20b&status=FAIL" gives status
                            // → "Success" and txnref → "a b", and the later status is dropped.
                            if (!key.isEmpty() && !value.isEmpty() && !params.containsKey(key)) {
                                params.put(key, value);
                            }
                        }
                    }
                }
                String statusValue = (String) params.get("status");
                int statusCode;
                if (statusValue == null) {
                    // With no status field, the code is 5 when the result was OK and 4 otherwise.
                    statusCode = resultOk ? 5 : 4;
                } else {
                    // Matching ignores case and surrounding spaces, so " success " maps to 1, and
                    // any unlisted value maps to 5.
                    switch (statusValue.trim().toUpperCase(Locale.ROOT)) {
                        case "SUBMITTED":
                        case "PENDING":
                            statusCode = 2;
                            break;
                        case "SUCCESS":
                        case "SUCCESSFUL":
                            statusCode = 1;
                            break;
                        case "CANCELLED":
                        case "CANCELED":
                            statusCode = 4;
                            break;
                        case "FAILURE":
                        case "FAIL":
                        case "FAILED":
                            statusCode = 3;
                            break;
                        default:
                            statusCode = 5;
                            break;
                    }
                }
                if (status != null) {
                    if (status.length() > 500) {
                        status.substring(0, 500);
                    }
                }
                String txnRef = (String) params.get("txnref");
                String txnId = (String) params.get("txnid");
                String responseCode = (String) params.get("responsecode");
                String approvalRef = (String) params.get("approvalrefno");
                // Only statusCode is stored on the activity. The log line shows only the label,
                // and the activity then restarts.
                activity2.clientStatusCode = statusCode;
                String statusValueLabel = statusCode == 1 ? "SUCCESS" : statusCode == 2 ? "SUBMITTED" : statusCode == 3 ? "FAILURE" : statusCode == 4 ? "CANCELLED" : statusCode == 5 ? "UNKNOWN" : "null";
                Log.i("UpiPayment", "UPI app returned (untrusted): status=" + statusValueLabel);
                activity2.restart();
                return;
        }
    }

    @Override
    public Object then(Task future) {
        boolean success = true;
        switch (this.kind) {
            case 7:
                ((CrashReporter) this.state).getClass();
                // On success the report file is deleted, with a warning if the delete fails. The
                // result is false only when the task failed, so a failed delete still returns
                // true.
                if (future.isSuccessful()) {
                    CrashReportFile file = (CrashReportFile) future.getResult();
                    String sessionId = file.sessionId;
                    File reportFile = file.file;
                    if (reportFile.delete()) {
                        String filePath = reportFile.getPath();
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + reportFile.getPath(), null);
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", future.getException());
                    success = false;
                }
                return Boolean.valueOf(success);
            default:
                ((CountDownLatch) this.state).countDown();
                return null;
        }
    }

    public Object mapAll(Object obj, Object obj2) {
        // obj2 must be a List. The holder's mapper and obj go into one kind 21 MappingFunction,
        // which ScreenSetup.mapAll uses over the list.
        Collection collection = (Collection) obj2;
        ProductSyncHolder syncHolder = (ProductSyncHolder) this.state;
        syncHolder.getClass();
        List list = (List) collection;
        BiFunction reader = syncHolder.mapper;
        reader.getClass();
        return ScreenSetup.mapAll(list, new MappingFunction(reader, 21, obj));
    }
}
