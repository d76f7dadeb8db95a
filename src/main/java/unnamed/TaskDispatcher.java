/*
 * Bundles many small callbacks into one class: each instance holds a kind number, an owner and an
 * argument, and each interface method casts those two objects to what its branch needs and
 * forwards the work. The kind is fixed at construction and picks the branch in the methods that
 * switch on it; methods that never read it behave the same for every kind. An instance must be
 * handed only to the callback it was built for, since a mismatched owner or argument fails with a
 * ClassCastException at the first cast. The largest paths read and delete analytics events in
 * SQLite, and turn a batch of media player events into session, format, network, error and
 * playback-state reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.ParserException;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.UdpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.KeysExpiredException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.eltatro.R;
import com.eltatro.activities.DashboardSectionProductsActivity;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.models.Product;
import com.eltatro.models.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.AbstractMap;
import java.util.function.Function;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implements many single-method callback interfaces so one object can stand in for any of them;
 * the interface an instance is handed to decides which method runs, and only that method's casts
 * need to match the stored objects.
 */
public final class TaskDispatcher implements SynchronizationGuard.CriticalSection<Object>, androidx.media3.common.util.Consumer<Object>, java.util.function.Consumer<Object>, Function<Object, Object>, ListenerSet.Event<Object>, SwipeRefreshLayout.OnRefreshListener, ExtractorsFactory, View.OnLongClickListener, OnCompleteListener<Object>, ListenerSet.IterationFinishedEvent<Object>, ActivityResultCallback<Object>, Continuation<Object, Object>, ComponentFactory<Object>, InsetsCallback, Subscriber, Poller {
    /**
     * Selects a branch in execute, accept, invoke, onComplete, create and fetch; a value not
     * listed in a switch falls to that switch's default branch.
     */
    public final int kind;
    /**
     * Second stored object, typed per branch: for example a TransportContext in apply, a Player in
     * the batched invoke and a Product in onLongClick.
     */
    public final Object arg;
    /**
     * Main object a branch works on, typed per branch: for example an EventStore in apply, a
     * SourceRegistry in the batched invoke and a library name String in create's default branch.
     */
    public final Object owner;

    /**
     * Stores owner as a String, so instances built here fit only the branches that read owner as a
     * String, such as score, then and create.
     */
    public TaskDispatcher(final int n, final Object o, final String owner) {
        this.kind = n;
        this.arg = o;
        this.owner = owner;
    }

    /**
     * Always builds kind 22, which the switch in invoke sends to its default branch. The request
     * argument is not stored.
     */
    public TaskDispatcher(final DispatchWrapper owner, final TransformOutcome request, final TransformFailure arg) {
        this.kind = 22;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Passes the same attachment to both wrapped subscribers, owner first; if the owner's attach
     * throws, arg never receives it.
     */
    @Override
    public void attach(final Attachment attachment) {
        ((Subscriber) owner).attach(attachment);
        ((Subscriber) arg).attach(attachment);
    }

    /**
     * General constructor; its parameter order differs from the first one, with owner before kind.
     */
    public TaskDispatcher(final Object owner, final int kind, final Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Runs as a critical section under the store's synchronization guard; both branches return
     * null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            default: {
                // Default branch: arg maps a string key to a count, and each entry is recorded in
                // the metrics store as that many events dropped for an invalid payload. Example:
                // an entry "src" with value 3 records three drops under "src".
                final EventStoreClient client = (EventStoreClient) this.owner;
                // Throws a NullPointerException here if owner is null, before any store is
                // touched.
                client.getClass();
                for (final Map.Entry entry : (Set<Map.Entry>) ((Map) this.arg).entrySet()) {
                    ((EventStore) client.metricsStore).recordDroppedEvents(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
            case 23: {
                final EventStore eventStore = (EventStore) ((EventStoreClient) this.owner).store;
                eventStore.getClass();
                final Iterable iterable = (Iterable) this.arg;
                // An empty id collection skips the SQL entirely, so no DELETE is compiled for it.
                if (iterable.iterator().hasNext()) {
                    // Deletes all listed rows of the events table in one compiled statement, with
                    // the id list text built by toIdList.
                    eventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
                }
                return null;
            }
        }
    }

    /**
     * Kind 11 forwards a format change, kind 7 handles a picked category, and any other kind
     * stores a parsed subtitle chunk.
     */
    @Override
    public void accept(final Object o) {
        switch (this.kind) {
            default: {
                // Each chunk is encoded with its duration and added to the sink's sample list
                // before any filtering, so the list also keeps chunks that are never emitted.
                final CuesWithTiming chunkInfo = (CuesWithTiming) o;
                final ChunkSink chunkSink = (ChunkSink) this.owner;
                chunkSink.getClass();
                final long timestamp = chunkInfo.startTimeUs;
                final SampleEntry sampleEntry = new SampleEntry(timestamp, chunkSink.codec.encode(chunkInfo.cues, chunkInfo.durationUs));
                chunkSink.samples.add(sampleEntry);
                final long endTime = chunkInfo.endTimeUs;
                // -9223372036854775807L is media3's C.TIME_UNSET. arg keeps the largest end time
                // seen so far, and the first known end replaces the unset value. Example: unset,
                // then ends of 5000000 and 3000000 leave 5000000.
                if (endTime != -9223372036854775807L) {
                    final AtomicLong atomicLong = (AtomicLong) this.arg;
                    atomicLong.set((atomicLong.get() == -9223372036854775807L) ? endTime : Math.max(atomicLong.get(), endTime));
                }
                // A chunk ending before the sink's start time is stored but not emitted; with no
                // start time set, every chunk is emitted. Example: start 2000000 and a chunk
                // ending at 1500000 is skipped.
                if (chunkSink.startTime != -9223372036854775807L && endTime < chunkSink.startTime) {
                    return;
                }
                chunkSink.emit(sampleEntry);
                return;
            }
            case 11: {
                // Calls the listener with the dispatcher's window index and media period id, plus
                // the load data held in arg.
                final MediaSourceEventListener.EventDispatcher offersCallback = (MediaSourceEventListener.EventDispatcher) this.owner;
                ((MediaSourceEventListener) o).onDownstreamFormatChanged(offersCallback.windowIndex, offersCallback.mediaPeriodId, (MediaLoadData) this.arg);
                return;
            }
            case 7: {
                // A category picked in the home screen's all-categories sheet: the sheet closes
                // and the category's products open.
                ((CategorySheet) this.arg).dismiss();
                ((HomeFragment) this.owner).openCategory(((CategoryGroup) o).key, null);
                return;
            }
        }
    }

    /**
     * Loads up to batchSize events for the context, tops the batch up from the other priorities,
     * then attaches each event's stored metadata rows and returns the list.
     */
    @Override
    public Object apply(final Object o) {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        final EventStore eventStore = (EventStore) this.owner;
        final StoreConfig config = eventStore.config;
        final int batchSize = config.batchSize;
        final TransportContext context = (TransportContext) this.arg;
        // Events of the context's own priority come first in the batch.
        final ArrayList events = eventStore.loadEvents(sqLiteDatabase, context, batchSize);
        // Other priorities are visited in enum order, each asked only for the slots still free.
        // Example: batchSize 10 with 4 events found asks the next priority for 6; once the list
        // holds 10 the loop stops.
        for (final Priority eventKind : Priority.values()) {
            if (eventKind != context.getPriority()) {
                final int remaining = config.batchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(sqLiteDatabase, context.withPriority(eventKind), remaining));
            }
        }
        final HashMap<Long, HashSet<Map.Entry<String, String>>> hashMap = new HashMap<Long, HashSet<Map.Entry<String, String>>>();
        // Builds the WHERE clause from the loaded ids, comma separated; ids 3, 7 and 9 give
        // "event_id IN (3,7,9)".
        final StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); ++i) {
            sb.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // One query fetches metadata for the whole batch instead of one query per event.
        final Cursor query = sqLiteDatabase.query("event_metadata", new String[]{ "event_id", "name", "value" }, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                final long eventId = query.getLong(0);
                HashSet<Map.Entry<String, String>> value;
                // Groups name/value pairs by event id; being a set, it keeps a repeated identical
                // pair only once.
                if ((value = hashMap.get(eventId)) == null) {
                    value = new HashSet<Map.Entry<String, String>>();
                    hashMap.put(eventId, value);
                }
                value.add(new AbstractMap.SimpleImmutableEntry<String, String>(query.getString(1), query.getString(2)));
            }
        }
        finally {
            // Closing in finally releases the cursor even when reading a row throws.
            query.close();
        }
        // Events with metadata are rebuilt with the pairs added and replaced in place through the
        // list iterator, keeping their id, transport context and position; events without metadata
        // stay as loaded.
        final ListIterator<PersistedEvent> listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            final PersistedEvent eventRecord = listIterator.next();
            if (hashMap.containsKey(eventRecord.getId())) {
                final EventInternal.Builder builder = eventRecord.getEvent().toBuilder();
                final long recordId = eventRecord.getId();
                final Iterator<Map.Entry<String, String>> metadataIterator = hashMap.get(recordId).iterator();
                while (metadataIterator.hasNext()) {
                    final Map.Entry<String, String> metadataEntry = metadataIterator.next();
                    builder.addMetadata(metadataEntry.getKey(), metadataEntry.getValue());
                }
                listIterator.set(PersistedEvent.create(recordId, eventRecord.getTransportContext(), builder.build()));
            }
        }
        return events;
    }

    /**
     * Kind 2 records a pending track format for the analytics state, kind 21 reports a finished
     * export, and any other kind reports a failed export.
     */
    @Override
    public void invoke(final Object o) {
        switch (this.kind) {
            case 2: {
                final StateHolder stateHolder = (StateHolder) o;
                stateHolder.getClass();
                final AnalyticsListener.EventTime sourceConfig = (AnalyticsListener.EventTime) this.owner;
                // Formats from events without a media period are dropped, because the session id
                // below needs both the timeline and the period.
                if (sourceConfig.mediaPeriodId != null) {
                    final Object defaultFormat = PendingFormat.DEFAULT;
                    final MediaLoadData request = (MediaLoadData) this.arg;
                    final Format format = request.trackFormat;
                    format.getClass();
                    final MediaSource.MediaPeriodId target = sourceConfig.mediaPeriodId;
                    target.getClass();
                    final Timeline snapshot = sourceConfig.timeline;
                    // The session id for this timeline and period is kept with the format in the
                    // pending entry.
                    final String sessionId = stateHolder.sessions.sessionIdFor(snapshot, target);
                    final PendingFormat pendingFormat = new PendingFormat(19, format, sessionId, false);
                    // Track types 0 and 2 both fall through to the video slot, 1 goes to audio, 3
                    // to text, and any other type is ignored. A new format replaces whatever was
                    // pending in its slot.
                    final int trackType = request.trackType;
                    if (trackType != 0) {
                        if (trackType == 1) {
                            stateHolder.pendingAudio = pendingFormat;
                            return;
                        }
                        if (trackType != 2) {
                            if (trackType != 3) {
                                return;
                            }
                            stateHolder.pendingText = pendingFormat;
                            return;
                        }
                    }
                    stateHolder.pendingVideo = pendingFormat;
                }
                return;
            }
            case 21: {
                final ExportOutput output = (ExportOutput) o;
                ((DispatchWrapper) this.owner).target.getClass();
                output.getClass();
                // A non-positive duration from the result is replaced by one measured from the
                // written file. Example: durationMs 0 makes VideoHelper read the duration from the
                // file's Uri.
                long duration = ((TransformOutcome) this.arg).durationMs;
                final File file = output.file;
                if (duration <= 0L) {
                    duration = VideoHelper.getDurationMs(output.context, Uri.fromFile(file));
                }
                // The callback gets the output file together with the duration, whichever source
                // it came from.
                output.callback.onSuccess(file, duration);
                return;
            }
            default: {
                final ExportOutput output = (ExportOutput) o;
                ((DispatchWrapper) this.owner).target.getClass();
                // Default branch, reached by kind 22 instances: the output file is deleted before
                // the failure from arg is reported.
                output.file.delete();
                output.callback.onFailure((TransformFailure) this.arg);
                return;
            }
        }
    }

    /**
     * Gives a codec one of only two scores: 0 when CodecSupport accepts it for the type string in
     * owner and the requirements in arg, Integer.MAX_VALUE otherwise.
     */
    public int score(final MediaCodecInfo mediaCodecInfo) {
        final FormatRequirements requirements = (FormatRequirements) this.arg;
        requirements.getClass();
        return CodecSupport.isSupported(mediaCodecInfo, (String) this.owner, requirements) ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Pull-to-refresh reloads all products, passing the logged-in user's id or null when nobody is
     * logged in; the listener receives both the activity and the swipe layout.
     */
    @Override
    public void onRefresh() {
        final DashboardSectionProductsActivity dashboardSectionProductsActivity = (DashboardSectionProductsActivity) this.owner;
        final ProductFilter[] filters = DashboardSectionProductsActivity.FILTERS;
        dashboardSectionProductsActivity.getClass();
        final com.eltatro.utils.ProductCache client = com.eltatro.utils.ProductCache.getInstance();
        final User user = com.eltatro.utils.DataManager.getInstance().getLoggedInUser();
        client.fetchAll(user != null ? user.getUserId() : null, new RefreshListener(dashboardSectionProductsActivity, (SwipeRefreshLayout) this.arg));
    }

    @Override
    public Extractor[] createExtractors() {
        final ProcessorHolder processorHolder = (ProcessorHolder) this.owner;
        final SubtitleParser.Factory factory = processorHolder.factory;
        final Format format = (Format) this.arg;
        Extractor reader;
        // The factory decides whether the track is parsed through a ChunkSink. Unsupported formats
        // get a ChunkSink without a parser, which only declares the track.
        if (factory.supportsFormat(format)) {
            reader = new ChunkSink(processorHolder.factory.create(format), format);
        }
        else {
            reader = new ChunkSink(null, format);
        }
        // Each call builds a new ChunkSink and returns it as the only extractor.
        return new Extractor[] { reader };
    }

    /**
     * Long press on a product: in selection mode it selects the product in the map activity,
     * otherwise it acts like a card click. Returning true marks the long press as handled.
     */
    @Override
    public boolean onLongClick(final View view) {
        final ProductClickHandler productClickHandler = (ProductClickHandler) this.owner;
        final Product product = (Product) this.arg;
        if (productClickHandler.selectionMode) {
            final int[] distanceOptions = NearbyMapActivity.DISTANCE_OPTIONS_KM;
            productClickHandler.activity.selectProduct(product);
        }
        else {
            NearbyMapActivity.onCardClicked(productClickHandler.activity, product);
        }
        return true;
    }

    /**
     * Kind 6 passes the intent in arg to the handler; every other kind treats the task result as
     * launch info for a dialog shown through the wrapper activity.
     */
    @Override
    public void onComplete(final Task task) {
        switch (this.kind) {
            default: {
                // Nothing happens if the task failed or the activity is already finishing, so no
                // activity is started from a closing screen.
                if (task.isSuccessful()) {
                    final Activity activity = (Activity) this.owner;
                    if (!activity.isFinishing()) {
                        final Object launchInfo = task.getResult();
                        final ReviewLauncher launcher = (ReviewLauncher) this.arg;
                        launcher.getClass();
                        final PendingLaunchInfo pendingInfo = (PendingLaunchInfo) launchInfo;
                        // A no-op launch info starts nothing.
                        if (pendingInfo.noOp) {
                            com.google.android.gms.tasks.Tasks.forResult(null);
                        }
                        else {
                            // The wrapper activity receives the confirmation intent, the decor
                            // view's current system UI visibility flags, and a result receiver
                            // bound to the launcher's handler and a fresh TaskCompletionSource.
                            final Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                            intent.putExtra("confirmation_intent", pendingInfo.confirmationIntent);
                            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                            final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                            intent.putExtra("result_receiver", new DialogResultReceiver((Handler) launcher.handler, taskCompletionSource));
                            activity.startActivity(intent);
                        }
                    }
                }
                return;
            }
            case 6: {
                ((IntentHandler) this.owner).handle((Intent) this.arg);
                return;
            }
        }
    }

    /**
     * Applies a batch of player events to the session tracker and reports
     * error, network and playback state changes.
     */
    @Override
    public void invoke(final Object o, final FlagSet eventFlags) {
        final SourceRegistry registry = (SourceRegistry) this.owner;
        final Player player = (Player) this.arg;
        final StateHolder holder = (StateHolder) o;
        // Collects the event time for every flag of this batch from the registry; each flag must
        // have one, or getClass throws a NullPointerException.
        final SparseArray configs = registry.configs;
        final SparseArray array = new SparseArray<>(eventFlags.size());
        for (int i = 0; i < eventFlags.size(); i++) {
            final FlagSet flags = eventFlags;
            com.google.common.base.Preconditions.checkElementIndex(i, flags.size());
            final int key = flags.get(i);
            final AnalyticsListener.EventTime config = (AnalyticsListener.EventTime) configs.get(key);
            config.getClass();
            array.append(key, config);
        }
        holder.getClass();
        // An empty batch does nothing at all.
        if (eventFlags.size() != 0) {
            int i = 0;
            while (true) {
                final int size = eventFlags.size();
                // Reset on each pass; set to 0 below only for a position discontinuity while
                // lastReason is nonzero.
                int noReason = 1;
                if (i >= size) {
                    break;
                }
                final FlagSet flags = eventFlags;
                com.google.common.base.Preconditions.checkElementIndex(i, flags.size());
                final int key = flags.get(i);
                final AnalyticsListener.EventTime config = (AnalyticsListener.EventTime) array.get(key);
                config.getClass();
                // Flag 0 (timeline change): the tracker switches to the new timeline and drops
                // each session that is not valid across the old and new timelines or has expired,
                // finishing it if active and reporting it finished if it had started.
                if (key == 0) {
                    final SessionTracker tracker = holder.sessions;
                    synchronized (tracker) {
                        tracker.listener.getClass();
                        final Timeline previous = tracker.currentSnapshot;
                        tracker.currentSnapshot = config.timeline;
                        final Iterator iterator = tracker.byId.values().iterator();
                        while (iterator.hasNext()) {
                            final SessionTracker.Session session = (SessionTracker.Session) iterator.next();
                            if (session.isValid(previous, tracker.currentSnapshot) && !session.isExpired(config)) {
                                continue;
                            }
                            iterator.remove();
                            if (session.id.equals(tracker.activeId)) {
                                tracker.finish(session);
                            }
                            if (session.started) {
                                tracker.listener.onSessionFinished(config, session.id);
                            }
                        }
                        // update runs after the cleanup and under the same lock, so it sees only
                        // the surviving sessions.
                        tracker.update(config);
                    }
                } else if (key == 11) {
                    final SessionTracker tracker = holder.sessions;
                    final int reason = holder.lastReason;
                    synchronized (tracker) {
                        tracker.listener.getClass();
                        if (reason != 0) {
                            noReason = 0;
                        }
                        final Iterator iterator = tracker.byId.values().iterator();
                        while (iterator.hasNext()) {
                            final SessionTracker.Session session = (SessionTracker.Session) iterator.next();
                            if (session.isExpired(config)) {
                                iterator.remove();
                                final boolean active = session.id.equals(tracker.activeId);
                                if (active) {
                                    tracker.finish(session);
                                }
                                if (session.started) {
                                    if (noReason != 0 && active) {
                                        final boolean ended = session.ended;
                                    }
                                    tracker.listener.onSessionFinished(config, session.id);
                                }
                            }
                        }
                        tracker.update(config);
                    }
                } else {
                    // Every other flag only refreshes the tracker with its event time.
                    holder.sessions.refresh(config);
                }
                i++;
            }
            // One timestamp serves all reports from this batch, so they share the same time since
            // the holder's start.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            if (eventFlags.contains(0)) {
                final AnalyticsListener.EventTime config = (AnalyticsListener.EventTime) array.get(0);
                config.getClass();
                // A new timeline restarts metrics only while a metrics builder exists.
                if (holder.metricsBuilder != null) {
                    holder.startMetrics(config.timeline, config.mediaPeriodId);
                }
            }
            // On a tracks change, the first selected track format that carries DRM init data
            // supplies the DRM type.
            if (eventFlags.contains(2) && holder.metricsBuilder != null) {
                final ListIterator<Tracks.Group> groupIterator = player.getCurrentTracks().getGroups().listIterator(0);
                DrmInitData drmData;
                search: while (true) {
                    if (!groupIterator.hasNext()) {
                        drmData = null;
                        break;
                    }
                    final Tracks.Group group = groupIterator.next();
                    for (int j = 0; j < group.length; j++) {
                        if (group.isTrackSelected(j)) {
                            drmData = group.getTrackFormat(j).drmInitData;
                            if (drmData != null) {
                                break search;
                            }
                        }
                    }
                }
                if (drmData != null) {
                    final PlaybackMetrics.Builder metricsBuilder = (PlaybackMetrics.Builder) holder.metricsBuilder;
                    // Scheme UUIDs are tried in order: Widevine gives 3, PlayReady 2, ClearKey 6,
                    // and if no scheme matches the type is 1. Example: schemes [unknown,
                    // PlayReady] skip the first and set 2.
                    int j = 0;
                    while (true) {
                        int drmType;
                        if (j < drmData.schemeDataCount) {
                            final UUID uuid = drmData.get(j).uuid;
                            if (uuid.equals(C.WIDEVINE_UUID)) {
                                drmType = 3;
                            } else if (uuid.equals(C.PLAYREADY_UUID)) {
                                drmType = 2;
                            } else {
                                if (!uuid.equals(C.CLEARKEY_UUID)) {
                                    j++;
                                    continue;
                                }
                                drmType = 6;
                            }
                        } else {
                            drmType = 1;
                        }
                        metricsBuilder.setDrmType(drmType);
                        break;
                    }
                }
            }
            if (eventFlags.contains(1011)) {
                // Counts the batches that contain flag 1011.
                holder.eventCount++;
            }
            // A pending error is mapped to an error code and sub-code, posted once, then cleared.
            final PlaybackException error = holder.pendingError;
            if (error != null) {
                final int isEnded = holder.playerState == 4 ? 1 : 0;
                final int errorCode = error.errorCode;
                ErrorInfo info;
                // Error code 1001 maps straight to 20 with no sub-code, before the cause is
                // examined.
                if (errorCode == 1001) {
                    info = new ErrorInfo(20, 0, 1);
                } else {
                    int isRendererError;
                    int formatSupport;
                    if (error instanceof ExoPlaybackException) {
                        if (((ExoPlaybackException) error).type == 1) {
                            isRendererError = 1;
                        } else {
                            isRendererError = 0;
                        }
                        formatSupport = ((ExoPlaybackException) error).rendererFormatSupport;
                    } else {
                        isRendererError = 0;
                        formatSupport = 0;
                    }
                    final Throwable cause = error.getCause();
                    // The cause must be non-null; getClass throws otherwise.
                    cause.getClass();
                    if (cause instanceof IOException) {
                        // HTTP status errors keep the status as sub-code. Example: a 404 response
                        // gives code 5, sub-code 404.
                        if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                            final HttpDataSource.InvalidResponseCodeException statusError = (HttpDataSource.InvalidResponseCodeException) cause;
                            info = new ErrorInfo(5, statusError.responseCode, 1);
                        } else if (!(cause instanceof HttpDataSource.InvalidContentTypeException) && !(cause instanceof ParserException)) {
                            final boolean isNetworkError = cause instanceof HttpDataSource.HttpDataSourceException;
                            if (!isNetworkError && !(cause instanceof UdpDataSource.UdpDataSourceException)) {
                                // IO errors that are neither HTTP nor UDP: code 1002 gives 21,
                                // then DRM session errors, then missing files, and any other IO
                                // error gives 9.
                                if (errorCode == 1002) {
                                    info = new ErrorInfo(21, 0, 1);
                                } else if (cause instanceof DrmSession.DrmSessionException) {
                                    final Throwable drmCause = cause.getCause();
                                    drmCause.getClass();
                                    if (drmCause instanceof MediaDrm.MediaDrmStateException) {
                                        // For platform DRM state errors, the diagnostic info
                                        // becomes an error code and then a playback error code;
                                        // 6002 to 6005 map to 24, 28, 25 and 26, anything else to
                                        // 27, and the diagnostic code becomes the sub-code.
                                        final int diagnosticCode = androidx.media3.common.util.Util.getErrorCodeFromPlatformDiagnosticsInfo(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                        int mapped;
                                        switch (androidx.media3.common.util.Util.getErrorCodeForMediaDrmErrorCode(diagnosticCode)) {
                                            case 6002:
                                                mapped = 24;
                                                break;
                                            case 6003:
                                                mapped = 28;
                                                break;
                                            case 6004:
                                                mapped = 25;
                                                break;
                                            case 6005:
                                                mapped = 26;
                                                break;
                                            default:
                                                mapped = 27;
                                                break;
                                        }
                                        info = new ErrorInfo(mapped, diagnosticCode, 1);
                                    } else if (drmCause instanceof MediaDrmResetException) {
                                        info = new ErrorInfo(27, 0, 1);
                                    } else if (drmCause instanceof NotProvisionedException) {
                                        info = new ErrorInfo(24, 0, 1);
                                    } else if (drmCause instanceof DeniedByServerException) {
                                        info = new ErrorInfo(29, 0, 1);
                                    } else if (drmCause instanceof UnsupportedDrmException) {
                                        info = new ErrorInfo(23, 0, 1);
                                    } else if (drmCause instanceof KeysExpiredException) {
                                        info = new ErrorInfo(28, 0, 1);
                                    } else {
                                        info = new ErrorInfo(30, 0, 1);
                                    }
                                } else if (cause instanceof FileDataSource.FileDataSourceException && cause.getCause() instanceof FileNotFoundException) {
                                    final Throwable fileCause = cause.getCause();
                                    fileCause.getClass();
                                    final Throwable rootCause = fileCause.getCause();
                                    if (rootCause instanceof ErrnoException
                                            && ((ErrnoException) rootCause).errno == OsConstants.EACCES) {
                                        info = new ErrorInfo(32, 0, 1);
                                    } else {
                                        info = new ErrorInfo(31, 0, 1);
                                    }
                                } else {
                                    info = new ErrorInfo(9, 0, 1);
                                }
                            } else if (NetworkTypeObserver.getInstance(holder.context).getNetworkType() == 1) {
                                info = new ErrorInfo(3, 0, 1);
                            } else {
                                final Throwable networkCause = cause.getCause();
                                if (networkCause instanceof UnknownHostException) {
                                    info = new ErrorInfo(6, 0, 1);
                                } else if (networkCause instanceof SocketTimeoutException) {
                                    info = new ErrorInfo(7, 0, 1);
                                } else if (isNetworkError && ((HttpDataSource.HttpDataSourceException) cause).type == 1) {
                                    info = new ErrorInfo(4, 0, 1);
                                } else {
                                    info = new ErrorInfo(8, 0, 1);
                                }
                            }
                        } else {
                            info = new ErrorInfo(isEnded != 0 ? 10 : 11, 0, 1);
                        }
                    } else {
                        // Causes that are not IO errors. mapped starts at 24, so a crypto error
                        // that maps to 6002 keeps 24, the same value the DRM table above uses.
                        int mapped = 24;
                        // Renderer errors are sorted by format support first: 0 or 1 give 35, 3
                        // gives 15, 2 gives 23. Example: a renderer error with support 3 yields 15
                        // whatever its cause.
                        if (isRendererError != 0 && (formatSupport == 0 || formatSupport == 1)) {
                            info = new ErrorInfo(35, 0, 1);
                        } else if (isRendererError != 0 && formatSupport == 3) {
                            info = new ErrorInfo(15, 0, 1);
                        } else if (isRendererError != 0 && formatSupport == 2) {
                            info = new ErrorInfo(23, 0, 1);
                        } else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                            final int diagnosticCode = androidx.media3.common.util.Util.getErrorCodeFromPlatformDiagnosticsInfo(((MediaCodecRenderer.DecoderInitializationException) cause).diagnosticInfo);
                            info = new ErrorInfo(13, diagnosticCode, 1);
                        } else if (cause instanceof MediaCodecDecoderException) {
                            final MediaCodecDecoderException codecError = (MediaCodecDecoderException) cause;
                            info = new ErrorInfo(14, codecError.errorCode, 1);
                        } else if (cause instanceof OutOfMemoryError) {
                            info = new ErrorInfo(14, 0, 1);
                        } else if (cause instanceof AudioSink.InitializationException) {
                            final AudioSink.InitializationException audioInitError = (AudioSink.InitializationException) cause;
                            info = new ErrorInfo(17, audioInitError.audioTrackState, 1);
                        } else if (cause instanceof AudioSink.WriteException) {
                            final AudioSink.WriteException audioWriteError = (AudioSink.WriteException) cause;
                            info = new ErrorInfo(18, audioWriteError.errorCode, 1);
                        } else if (cause instanceof MediaCodec.CryptoException) {
                            final int cryptoCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                            switch (androidx.media3.common.util.Util.getErrorCodeForMediaDrmErrorCode(cryptoCode)) {
                                case 6002:
                                    break;
                                case 6003:
                                    mapped = 28;
                                    break;
                                case 6004:
                                    mapped = 25;
                                    break;
                                case 6005:
                                    mapped = 26;
                                    break;
                                default:
                                    mapped = 27;
                                    break;
                            }
                            info = new ErrorInfo(mapped, cryptoCode, 1);
                        } else {
                            // Any cause not matched above gives 22.
                            info = new ErrorInfo(22, 0, 1);
                        }
                    }
                }
                // The event carries the time since the holder's start, the mapped codes and the
                // original exception.
                final PlaybackErrorEvent event = new PlaybackErrorEvent.Builder().setTimeSinceCreatedMillis(elapsedRealtime - holder.startTime).setErrorCode(info.code)
                        .setSubErrorCode(info.subCode).setException(error).build();
                // EventTask kind 19 carries the error event to the executor; clearing pendingError
                // stops the same error from being reported in a later batch.
                final EventTask task = new EventTask(holder, 19, event);
                holder.executor.execute(task);
                holder.hasUpdates = true;
                holder.pendingError = null;
            }
            // Every branch below sets newState to 10 and fallbackState to 2, defaults used by the
            // state choice further down.
            int fallbackState;
            int newState;
            // On a tracks change, each of video, audio and text that has a stored format but no
            // current track is cleared, with a null format change reported (1 video, 0 audio, 2
            // text); with no track of any of these types, nothing is cleared.
            if (eventFlags.contains(2)) {
                final Tracks tracks = player.getCurrentTracks();
                final boolean hasVideo = tracks.containsType(2);
                final boolean hasAudio = tracks.containsType(1);
                final boolean hasText = tracks.containsType(3);
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo) {
                        if (Objects.equals(holder.videoFormat, null)) {
                            fallbackState = 2;
                            newState = 10;
                        } else {
                            final int wasNull = holder.videoFormat == null ? 1 : 0;
                            holder.videoFormat = null;
                            newState = 10;
                            fallbackState = 2;
                            holder.reportFormatChange(1, elapsedRealtime, null, wasNull);
                        }
                    } else {
                        fallbackState = 2;
                        newState = 10;
                    }
                    if (!hasAudio && !Objects.equals(holder.audioFormat, null)) {
                        final int wasNull = holder.audioFormat == null ? 1 : 0;
                        holder.audioFormat = null;
                        holder.reportFormatChange(0, elapsedRealtime, null, wasNull);
                    }
                    if (!hasText && !Objects.equals(holder.textFormat, null)) {
                        final int wasNull = holder.textFormat == null ? 1 : 0;
                        holder.textFormat = null;
                        holder.reportFormatChange(2, elapsedRealtime, null, wasNull);
                    }
                } else {
                    fallbackState = 2;
                    newState = 10;
                }
            } else {
                fallbackState = 2;
                newState = 10;
            }
            // A pending video format is applied only once its height is known; a height of -1
            // leaves it pending for a later batch.
            if (holder.isValid(holder.pendingVideo)) {
                final Format format = (Format) holder.pendingVideo.format;
                if (format.height != -1) {
                    if (!Objects.equals(holder.videoFormat, format)) {
                        final int wasNull = holder.videoFormat == null ? 1 : 0;
                        holder.videoFormat = format;
                        holder.reportFormatChange(1, elapsedRealtime, format, wasNull);
                    }
                    holder.pendingVideo = null;
                }
            }
            // Pending audio and text formats apply at once; a change is reported only when the
            // format differs, and the pending slot is cleared either way.
            if (holder.isValid(holder.pendingAudio)) {
                final Format format = (Format) holder.pendingAudio.format;
                if (!Objects.equals(holder.audioFormat, format)) {
                    final int wasNull = holder.audioFormat == null ? 1 : 0;
                    holder.audioFormat = format;
                    holder.reportFormatChange(0, elapsedRealtime, format, wasNull);
                }
                holder.pendingAudio = null;
            }
            if (holder.isValid(holder.pendingText)) {
                final Format format = (Format) holder.pendingText.format;
                if (!Objects.equals(holder.textFormat, format)) {
                    final int wasNull = holder.textFormat == null ? 1 : 0;
                    holder.textFormat = format;
                    holder.reportFormatChange(2, elapsedRealtime, format, wasNull);
                }
                holder.pendingText = null;
            }
            int networkType;
            // Translates the observer's network type into the metrics value. Example: observer
            // type 1 gives 9, 7 gives 3, and types not listed, such as 6, give 1.
            switch (NetworkTypeObserver.getInstance(holder.context).getNetworkType()) {
                case 0:
                    networkType = 0;
                    break;
                case 1:
                    networkType = 9;
                    break;
                case 2:
                    networkType = 2;
                    break;
                case 3:
                    networkType = 4;
                    break;
                case 4:
                    networkType = 5;
                    break;
                case 5:
                    networkType = 6;
                    break;
                case 7:
                    networkType = 3;
                    break;
                case 9:
                    networkType = 8;
                    break;
                case 10:
                    networkType = 7;
                    break;
                default:
                    networkType = 1;
                    break;
            }
            // A network event is sent only when the translated type differs from the last one
            // sent.
            if (networkType != holder.networkType) {
                holder.networkType = networkType;
                final NetworkEvent event = new NetworkEvent.Builder().setNetworkType(networkType).setTimeSinceCreatedMillis(elapsedRealtime - holder.startTime).build();
                final EventTask task = new EventTask(holder, 18, event);
                holder.executor.execute(task);
            }
            final Player playerImpl = player;
            // The seeking flag lasts only while the player is buffering (state 2).
            if (playerImpl.getPlaybackState() != 2) {
                holder.seeking = false;
            }
            // errored clears as soon as the player has no error, but is set only in a batch that
            // carries flag 10.
            if (playerImpl.getPlayerError() == null) {
                holder.errored = false;
            } else if (eventFlags.contains(10)) {
                holder.errored = true;
            }
            final int playbackState = playerImpl.getPlaybackState();
            // State choice, in order: seeking gives 5, errored 13, ended (4) 11. While buffering,
            // a previous state of 0, 2 or 12 gives 2; otherwise paused gives 7, playing
            // unsuppressed 6, and suppressed keeps 10. Example: state 3 then buffering with play
            // requested and no suppression gives 6.
            if (holder.seeking) {
                newState = 5;
            } else if (holder.errored) {
                newState = 13;
            } else if (playbackState == 4) {
                newState = 11;
            } else if (playbackState == 2) {
                final int currentState = holder.state;
                if (currentState != 0 && currentState != 2 && currentState != 12) {
                    if (!playerImpl.getPlayWhenReady()) {
                        newState = 7;
                    } else if (playerImpl.getPlaybackSuppressionReason() == 0) {
                        newState = 6;
                    }
                } else {
                    newState = fallbackState;
                }
            } else {
                // Ready (3): paused gives 4, suppressed 9, otherwise 3. Idle (1) after any earlier
                // state gives 12; any other case keeps the current state.
                fallbackState = 3;
                if (playbackState != 3) {
                    if (playbackState == 1 && holder.state != 0) {
                        newState = 12;
                    } else {
                        newState = holder.state;
                    }
                } else if (!playerImpl.getPlayWhenReady()) {
                    newState = 4;
                } else if (playerImpl.getPlaybackSuppressionReason() != 0) {
                    newState = 9;
                } else {
                    newState = fallbackState;
                }
            }
            // A state event is posted and hasUpdates set only when the state actually changes.
            if (holder.state != newState) {
                holder.state = newState;
                holder.hasUpdates = true;
                final PlaybackStateEvent event = new PlaybackStateEvent.Builder().setState(holder.state).setTimeSinceCreatedMillis(elapsedRealtime - holder.startTime)
                        .build();
                final EventTask task = new EventTask(holder, 21, event);
                holder.executor.execute(task);
            }
            // Flag 1028: the active session is finished and every session is removed, with started
            // ones reported to the listener when one is set; the method returns from inside the
            // lock.
            if (eventFlags.contains(1028)) {
                final SessionTracker tracker = holder.sessions;
                final AnalyticsListener.EventTime config = (AnalyticsListener.EventTime) array.get(1028);
                config.getClass();
                synchronized (tracker) {
                    final String activeId = tracker.activeId;
                    if (activeId != null) {
                        final SessionTracker.Session activeSession = (SessionTracker.Session) tracker.byId.get(activeId);
                        activeSession.getClass();
                        tracker.finish(activeSession);
                    }
                    final Iterator iterator = tracker.byId.values().iterator();
                    while (iterator.hasNext()) {
                        final SessionTracker.Session session = (SessionTracker.Session) iterator.next();
                        iterator.remove();
                        if (session.started) {
                            final StateHolder listener = tracker.listener;
                            if (listener != null) {
                                listener.onSessionFinished(config, session.id);
                            }
                        }
                    }
                    return;
                }
            }
            return;
        }
    }

    /**
     * Handles the fine location permission result: runIfAllowed gets the activity, the permission
     * name, whether it was granted, the denial message and a runnable built on the formatter.
     */
    @Override
    public void onActivityResult(final Object o) {
        final Boolean granted = (Boolean) o;
        final CoordinateFormatter coordinateFormatter = (CoordinateFormatter) this.owner;
        AgeOptions.Companion.runIfAllowed((Activity) coordinateFormatter.context, "android.permission.ACCESS_FINE_LOCATION", granted, ((Context) this.arg).getString(R.string.denied_location), new PostLayoutRunnable(coordinateFormatter, 1));
    }

    /**
     * Removes the key from the tracker's pending set under the tracker's lock and returns the task
     * itself, so the continuation's result is the same task.
     */
    @Override
    public Object then(final Task task) {
        final RequestTracker tracker = (RequestTracker) this.arg;
        final String key = (String) this.owner;
        synchronized (tracker) {
            tracker.pending.remove(key);
            return task;
        }
    }

    @Override
    public ApiCall fetch(final String query, final String cursor) {
        // Kind 2 fetches order changes; the others fetch product changes. Both come in pages of 100.
        if (this.kind == 2) {
            return ((EltatroRepository) this.owner).api.orderChanges(query, cursor, 100);
        }
        // Only the product call passes on the Boolean held in arg.
        return ((EltatroRepository) this.owner).api.productChanges(query, cursor, 100, (Boolean) this.arg);
    }

    /**
     * Kind 0 runs another component's factory inside a trace section; any other kind builds a
     * name/version pair.
     */
    @Override
    public Object create(final ComponentContainer resolver) {
        switch (this.kind) {
            default:
                final Context context = (Context) resolver.get(Context.class);
                // The library's name and the version read from the context, as a name/version pair.
                return new AbstractMap.SimpleImmutableEntry<String, String>((String) this.owner, ((LibraryVersionComponent.VersionExtractor<Context>) this.arg).extract(context));
            case 0:
                final String sectionName = (String) this.owner;
                final Component entry = (Component) this.arg;
                try {
                    // The trace section is named by owner; endSection in finally closes it even
                    // when the factory throws, keeping begin and end paired.
                    Trace.beginSection(sectionName);
                    return entry.getFactory().create(resolver);
                }
                finally {
                    Trace.endSection();
                }
        }
    }

    /**
     * Sets the container's bottom margin to clear the taller of the keyboard and the system bars
     * plus a visible anchor view, then adds the controller's extra margin; the insets are returned
     * unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insetsState) {
        final OverlayController controller = (OverlayController) this.owner;
        controller.getClass();
        final WindowInsetsCompat impl = insetsState;
        // Type masks 7 and 8 are WindowInsetsCompat's system bars and IME.
        final int barsBottom = impl.getInsets(7).bottom;
        final int imeBottom = impl.getInsets(8).bottom;
        final View anchor = (View) this.arg;
        int anchorHeight;
        // A hidden or absent anchor adds no height.
        if (anchor != null && anchor.isShown()) {
            anchorHeight = anchor.getHeight();
        }
        else {
            anchorHeight = 0;
        }
        final View container = controller.container;
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Example: bars 48, anchor 120, keyboard 0 and extra 16 give 184; with a keyboard of 800
        // the margin becomes 816.
        layoutParams.bottomMargin = Math.max(imeBottom, barsBottom + anchorHeight) + controller.extraMargin;
        container.setLayoutParams(layoutParams);
        return insetsState;
    }

    /**
     * Sends a POST with an empty body to the upload URL followed by "/", the id in owner and
     * "/complete", and returns what executeRequest gives back.
     */
    public MediaAttachCallback run() throws IOException, UploadNotFoundException, UploadConflictException, UploadRejectedException {
        final UploadClient client = (UploadClient) (UploadApi) this.arg;
        client.getClass();
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(client.uploadUrl + "/" + (String) this.owner + "/complete");
        final byte[] body = new byte[0];
        final long length = 0;
        okhttp3.internal.Util.checkOffsetAndCount(length, length, length);
        // With a null media type, the zero-byte body is sent without a Content-Type.
        builder.method("POST", okhttp3.RequestBody.create(body, null));
        return client.executeRequest(builder.build());
    }
}
