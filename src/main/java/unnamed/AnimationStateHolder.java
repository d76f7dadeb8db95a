/*
 * Holds one of many unrelated jobs in a single class, chosen by the int kind, with the four
 * untyped slots data, extra2, extra and state reused differently by each kind. Each constructor
 * fixes the kind and fills the slots. The jobs include a Room SystemIdInfo lookup, a model-loader
 * registry with a recursion guard, a dependency-graph sort, emoji metadata indexing, a
 * notification builder, track-request bookkeeping, view-type id mapping, a coroutine-backed
 * message sender and several API or upload callbacks. Most methods cast the slots without checking
 * kind, so a caller must only call methods that match the constructor it used; any other call
 * fails with a ClassCastException.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.collection.ArraySet;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.util.Pools;
import androidx.core.util.Preconditions;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkGenerationalId;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.ModelLoader;

import com.eltatro.R;
import com.eltatro.models.Contact;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.SyncQueue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class AnimationStateHolder implements MessageSink, MediaCallback, BroadcastCallback {

    /**
     * Shared by every kind-1 holder and stored in its extra2; build only null-checks it before
     * making a combined loader.
     */
    public static final Pools.SynchronizedPool pool = new Pools.SynchronizedPool(12);
    /**
     * Returned by build when no entry matched but at least one entry was skipped because it was
     * already being built higher up the same call chain.
     */
    public static final EmptyModelLoader emptyLoader = new EmptyModelLoader(2);
    /**
     * Fixed at construction; picks the branch that onResponse and onFailure take and tells which
     * casts of the four slots are valid.
     */
    public final int kind;
    // The meaning of these slots depends on kind.
    public Object data;
    public Object extra2;
    public Object extra;
    public Object state;

    /**
     * The argument order is not the slot order: first goes to state, second to data, third to
     * extra2 and fourth to extra. For example, onResponse builds a kind-13 holder with (store,
     * empty list, the collector list, the countdown runnable), so its extra is the countdown and
     * its data is an empty id list.
     */
    public AnimationStateHolder(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.state = first;
        this.data = second;
        this.extra2 = third;
        this.extra = fourth;
    }

    /**
     * Kind 12 sends messages through a channel: data is the scope, extra2 the handler, extra the
     * channel and state the pending-message counter. A completion handler is attached only when
     * the scope's context carries a Job, so undelivered messages are handed to onUndelivered once
     * that Job ends; a scope without a Job gets no such cleanup.
     */
    public AnimationStateHolder(CoroutineScope scope, UndeliveredHandler onUndelivered, MessageHandler handler) {
        this.kind = 12;
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.data = scope;
        this.extra2 = handler;
        this.extra = new MessageChannel();
        this.state = new AtomicInteger(0);
        Job job = (Job) scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.invokeOnCompletion(new CompletionHandler(onUndelivered, this));
        }
    }

    /**
     * Kind 0 wraps a WorkDatabase; extra2 is the SystemIdInfo DAO that insertSystemIdInfo uses,
     * and the two query DAOs differ only in their int argument.
     */
    public AnimationStateHolder(WorkDatabase db) {
        super();
        this.kind = 0;
        this.data = db;
        this.extra2 = new SystemIdInfoDao(db);
        this.extra = new WorkQueryDao(db, 0);
        this.state = new WorkQueryDao(db, 1);
    }

    /**
     * Kind 1 is the loader registry: data is the ordered list of LoaderEntry, extra the set of
     * entries whose factory is running right now, state the fetcher that build passes on when it
     * combines loaders.
     */
    public AnimationStateHolder(Fetcher fetcher) {
        super();
        this.kind = 1;
        Pools.SynchronizedPool factory = AnimationStateHolder.pool;
        this.data = new ArrayList();
        this.extra = new HashSet();
        this.state = fetcher;
        this.extra2 = factory;
    }

    public AnimationStateHolder(RequestBuilder request) {
        super();
        this.kind = 2;
        this.data = request;
        this.extra2 = null;
        this.extra = Defaults.defaultSerializer;
        this.state = null;
    }

    /**
     * Kind 11 keeps two fresh boolean arrays with one slot per track group, both all false, beside
     * the caller's own selection array in extra2.
     */
    public AnimationStateHolder(TrackGroupArray trackInfo, boolean[] trackSelected) {
        super();
        this.kind = 11;
        this.data = trackInfo;
        this.extra2 = trackSelected;
        int trackCount = trackInfo.length;
        this.extra = new boolean[trackCount];
        this.state = new boolean[trackCount];
    }

    /**
     * Kind 14 creates one TrackRequests per source, in the same order as sourceSet.sources, so a
     * source's index is the track index used by getRequest, hasMultipleRequests and isComplete.
     */
    public AnimationStateHolder(SourceSet sourceSet) {
        super();
        this.kind = 14;
        this.data = new ArrayList();

        for (int index = 0; index < sourceSet.sources.size(); ++index) {
            ((ArrayList) this.data).add(new TrackRequests());
        }

        // Exporters keyed by track type, filled by addExporter and read by getExporter.
        this.extra2 = new SparseArray<>();
        this.extra = new SparseBooleanArray();
        this.state = new SparseIntArray();
    }

    /**
     * Kind 15 mirrors a throwable: message, localized message and stack trace, with the cause as
     * another holder, so causes form a chain through state.
     */
    public AnimationStateHolder(String message, String localizedMessage, StackTraceElement[] stackTrace, AnimationStateHolder cause) {
        super();
        this.kind = 15;
        this.data = message;
        this.extra2 = localizedMessage;
        this.extra = stackTrace;
        this.state = cause;
    }

    /**
     * Kind 16 only needs the spec; getClass makes a null spec fail here with a
     * NullPointerException rather than later in getVelocityFromNanos.
     */
    public AnimationStateHolder(WindowDecorView spec) {
        super();
        this.kind = 16;
        this.data = spec;
        spec.getClass();
    }

    /**
     * Kind 17 maps view types for one adapter: data maps local to global, extra2 maps global to
     * local, and the VariantHolder in state is shared so global ids stay unique across holders.
     */
    public AnimationStateHolder(VariantHolder holder, ViewType type) {
        super();
        this.kind = 17;
        this.state = holder;
        this.data = new SparseIntArray(1);
        this.extra2 = new SparseIntArray(1);
        this.extra = type;
    }

    /**
     * Kind 7 starts extra2 as an empty string beside the input, params and callback.
     */
    public AnimationStateHolder(Object input, Object params, Listener callback) {
        super();
        this.kind = 7;
        this.data = input;
        this.extra2 = "";
        this.extra = params;
        this.state = callback;
    }

    /**
     * Kind 10 copies a legacy Notification plus args into a platform Notification.Builder kept in
     * extra2; state gathers the extras that are also written into args.extras.
     */
    public AnimationStateHolder(NotificationArgs args) {
        this.kind = 10;
        new ArrayList<>();
        this.state = new Bundle();
        this.extra = args;
        Context context = args.context;
        this.data = context;
        Notification.Builder builder = new Notification.Builder(context, args.channelId);
        this.extra2 = builder;
        Notification notification = args.notification;
        // Each masked bit of notification.flags turns on one builder option; for example flags
        // 0x12 gives ongoing and auto-cancel but not only-alert-once or the full-screen
        // high-priority flag.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                .setContentTitle(args.contentTitle).setContentText(args.contentText)
                .setContentInfo(null).setContentIntent(args.contentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & 0x80) != 0).setNumber(args.number)
                .setProgress(args.progressMax, args.progress, args.progressIndeterminate);
        IconCompat largeIcon = args.largeIcon;
        // The large icon is converted only when one is set; otherwise the builder gets null.
        builder.setLargeIcon(largeIcon == null ? null : largeIcon.toIcon(context));
        builder.setSubText(args.subText).setUsesChronometer(false).setPriority(args.priority);
        // The icon resolved from iconRes is stored back on the action, so the action keeps it for
        // any later use.
        for (NotificationAction action : (ArrayList<NotificationAction>) args.actions) {
            if (action.icon == null) {
                int iconRes = action.iconRes;
                if (iconRes != 0) {
                    action.icon = IconCompat.createWithResource(null, "", iconRes);
                }
            }
            IconCompat icon = action.icon;
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(
                    icon != null ? icon.toIcon(null) : null, action.title, action.actionIntent);
            Bundle actionExtras = action.extras;
            Bundle bundle;
            // The extras are copied so the support keys added below do not change the action's own
            // bundle.
            if (actionExtras != null) {
                bundle = new Bundle(actionExtras);
            } else {
                bundle = new Bundle();
            }
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            int sdk = Build.VERSION.SDK_INT;
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies);
            // The semantic action is put into the bundle on every API level, but the builder
            // setters for it and the flags below exist only from API 28, 29 and 31.
            bundle.putInt("android.support.action.semanticAction", 0);
            if (sdk >= 28) {
                actionBuilder.setSemanticAction(0);
            }
            if (sdk >= 29) {
                actionBuilder.setContextual(false);
            }
            if (sdk >= 31) {
                actionBuilder.setAuthenticationRequired(false);
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            actionBuilder.addExtras(bundle);
            ((Notification.Builder) this.extra2).addAction(actionBuilder.build());
        }
        // These extras end up in state here; args.extras itself is handed to the builder further
        // down.
        Bundle extras = args.extras;
        if (extras != null) {
            ((Bundle) this.state).putAll(extras);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.extra2).setShowWhen(args.showWhen);
        ((Notification.Builder) this.extra2).setLocalOnly(args.localOnly);
        ((Notification.Builder) this.extra2).setGroup(null);
        ((Notification.Builder) this.extra2).setSortKey(null);
        ((Notification.Builder) this.extra2).setGroupSummary(false);
        ((Notification.Builder) this.extra2).setCategory(args.category);
        ((Notification.Builder) this.extra2).setColor(args.color);
        ((Notification.Builder) this.extra2).setVisibility(args.visibility);
        ((Notification.Builder) this.extra2).setPublicVersion(null);
        ((Notification.Builder) this.extra2).setSound(notification.sound, notification.audioAttributes);
        // Below API 28 each Person is turned into a legacy URI and merged with the plain people
        // strings; the ArraySet drops duplicates, so one person given both ways is added once.
        ArrayList people = args.people;
        ArrayList personList = args.personList;
        if (sdkInt < 28) {
            ArrayList list;
            if (personList == null) {
                list = null;
            } else {
                int size = personList.size();
                list = new ArrayList<>(size);
                for (Person person : (ArrayList<Person>) personList) {
                    list.add(person.resolveToLegacyUri());
                }
            }
            if (list != null) {
                if (people == null) {
                    people = list;
                } else {
                    int size = list.size();
                    int capacity = people.size() + size;
                    ArraySet merged = new ArraySet(capacity);
                    merged.addAll(list);
                    merged.addAll(people);
                    people = new ArrayList<>(merged);
                }
            }
        }
        // On older levels this list already holds the converted Person URIs; an empty or null list
        // adds nobody.
        if (people != null && !people.isEmpty()) {
            for (String person : (ArrayList<String>) people) {
                ((Notification.Builder) this.extra2).addPerson(person);
            }
        }
        // invisibleActions must not be null. Each invisible action becomes a bundle keyed by its
        // index as a string ("0", "1", …) inside the car extensions bundle.
        ArrayList invisibleActions = args.invisibleActions;
        if (invisibleActions.size() > 0) {
            if (args.extras == null) {
                args.extras = new Bundle();
            }
            Bundle carExtensions = args.extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            // The copy is taken before "invisible_actions" is added; both copies then get the same
            // actions bundle, one going into args.extras and the other into state.
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle actionsBundle = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                NotificationAction action = (NotificationAction) invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                if (action.icon == null) {
                    int iconRes = action.iconRes;
                    if (iconRes != 0) {
                        action.icon = IconCompat.createWithResource(null, "", iconRes);
                    }
                }
                IconCompat icon = action.icon;
                // Only the resource id of the icon is kept; an action with no icon stores 0.
                actionBundle.putInt("icon", icon != null ? icon.getResId() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle actionExtras = action.extras;
                Bundle actionExtrasCopy;
                if (actionExtras != null) {
                    actionExtrasCopy = new Bundle(actionExtras);
                } else {
                    actionExtrasCopy = new Bundle();
                }
                actionExtrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                actionBundle.putBundle("extras", actionExtrasCopy);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                actionsBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", actionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle);
            if (args.extras == null) {
                args.extras = new Bundle();
            }
            args.extras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.state).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // setExtras uses args.extras, which now also holds the car extensions added above.
        int apiLevel = Build.VERSION.SDK_INT;
        ((Notification.Builder) this.extra2).setExtras(args.extras);
        ((Notification.Builder) this.extra2).setRemoteInputHistory((CharSequence[]) null);
        ((Notification.Builder) this.extra2).setBadgeIconType(0);
        ((Notification.Builder) this.extra2).setSettingsText(null);
        ((Notification.Builder) this.extra2).setShortcutId(null);
        ((Notification.Builder) this.extra2).setTimeoutAfter(0L);
        ((Notification.Builder) this.extra2).setGroupAlertBehavior(0);
        // With a channel id, the sound, defaults, lights and vibration set earlier are cleared,
        // leaving alerting to the channel.
        if (!TextUtils.isEmpty(args.channelId)) {
            ((Notification.Builder) this.extra2).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        // From API 28 people are added as platform Person objects; personList must not be null on
        // these levels because it is iterated without a check.
        if (apiLevel >= 28) {
            for (Person person : (ArrayList<Person>) personList) {
                ((Notification.Builder) this.extra2).addPerson(person.toAndroidPerson());
            }
        }
        if (apiLevel >= 29) {
            ((Notification.Builder) this.extra2).setAllowSystemGeneratedContextualActions(
                    args.allowSystemGeneratedContextualActions);
            ((Notification.Builder) this.extra2).setBubbleMetadata(null);
        }
    }

    /**
     * Kind 8 indexes emoji metadata: state is the typeface, data the metadata table, extra a trie
     * of entries and extra2 two chars per entry for each entry's first codepoint.
     */
    public AnimationStateHolder(Typeface typeface, MetadataTable table) {
        this.kind = 8;
        this.state = typeface;
        this.data = table;
        this.extra = new MetadataTrie(1024);
        // fieldOffset gives 0 when field 6 is absent, so the count is 0. Otherwise the int at the
        // field holds a relative offset to the vector, and the int at the vector's start is its
        // length.
        int listOffset = table.fieldOffset(6);
        int count;
        if (listOffset != 0) {
            int vectorPosition = listOffset + table.position;
            int vectorStart = ((ByteBuffer) table.buffer).getInt(vectorPosition) + vectorPosition;
            count = ((ByteBuffer) table.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        this.extra2 = new char[count * 2];
        int entriesOffset = table.fieldOffset(6);
        int entryCount;
        if (entriesOffset != 0) {
            int vectorPosition = entriesOffset + table.position;
            int vectorStart = ((ByteBuffer) table.buffer).getInt(vectorPosition) + vectorPosition;
            entryCount = ((ByteBuffer) table.buffer).getInt(vectorStart);
        } else {
            entryCount = 0;
        }
        // A codepoint above 0xFFFF fills both chars of its pair with a surrogate pair; a BMP
        // codepoint fills only the first, leaving the second as zero. An entry with no codepoints
        // fails the check, and each entry is put into the trie over its codepoints 0 to length −
        // 1.
        for (int index = 0; index < entryCount; index++) {
            EmojiEntry entry = new EmojiEntry(this, index);
            MetadataItem item = entry.metadata();
            int idOffset = item.fieldOffset(4);
            int codepoint = idOffset != 0 ? ((ByteBuffer) item.buffer).getInt(idOffset + item.position) : 0;
            int charIndex = index * 2;
            Character.toChars(codepoint, (char[]) this.extra2, charIndex);
            Preconditions.checkArgument(entry.codepointsLength() > 0, "invalid metadata codepoint length");
            int end = entry.codepointsLength() - 1;
            ((MetadataTrie) this.extra).put(entry, 0, end);
        }
    }

    /**
     * Kind 6 holds a dependency graph: extra2 maps each node to its list of edges, which dfs
     * follows. Any other kind gets an empty list in extra2 and an empty string in state.
     */
    public AnimationStateHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.data = new Pools.SimplePool(10);
                this.extra2 = new SimpleArrayMap();
                this.extra = new ArrayList<>();
                this.state = new HashSet<>();
                return;
            default:
                this.data = null;
                this.extra2 = new ArrayList<>();
                this.extra = null;
                this.state = "";
                return;
        }
    }

    /**
     * Upload-failure callback: the dialog is closed and the sending state reset first, so both
     * happen even when the fragment is no longer attached; the error is shown only when it is
     * attached.
     */
    @Override
    public void onUploadFailed(String error) {
        ((AppDialog) extra).dismiss();
        MyProductsFragment fragment = (MyProductsFragment) state;
        fragment.setSendingState(false);
        if (fragment.getContext() == null) {
            return;
        }
        MyProductsFragment.showNotifyError(fragment, fragment.formatString(R.string.whatsapp_api_broadcast_failed,
                fragment.getString(R.string.msg_image_upload_failed)));
    }

    /**
     * Passes this holder to the factory, so a factory can call build again for the types it wraps.
     */
    public ModelLoader buildLoader(LoaderEntry entry) {
        return entry.factory.build(this);
    }

    /**
     * Finds every registered entry whose model and data classes are supertypes of the requested
     * ones, in registration order; for example an entry for (Object, InputStream) matches a
     * request for (String, InputStream). An entry is in extra only while its own factory runs, so
     * a nested build for the same types skips it instead of looping.
     */
    public synchronized ModelLoader build(Class modelClass, Class dataClass) {
        ModelLoader loader;
        try {
            ArrayList loaders = new ArrayList();
            boolean skipped = false;
            Iterator iterator = ((ArrayList) this.data).iterator();

            while (iterator.hasNext()) {
                LoaderEntry entry = (LoaderEntry) iterator.next();
                if (((HashSet) this.extra).contains(entry)) {
                    skipped = true;
                } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    ((HashSet) this.extra).add(entry);
                    loaders.add(buildLoader(entry));
                    ((HashSet) this.extra).remove(entry);
                }
            }

            // Two or more matches are combined into one loader, one match is returned as is, and
            // no match throws unless an entry was skipped, in which case the empty loader is
            // returned.
            if (loaders.size() > 1) {
                Pools.SynchronizedPool factory = (Pools.SynchronizedPool) this.extra2;
                Filter2 throwablePool = (Filter2) this.state;
                factory.getClass();
                loader = new StreamLoader(loaders, 2, throwablePool);
            } else if (loaders.size() == 1) {
                loader = (ModelLoader) loaders.get(0);
            } else {
                if (!skipped) {
                    throw new NoModelLoaderException("Failed to find any ModelLoaders for model: " + modelClass
                            + " and data: " + dataClass);
                }
                loader = emptyLoader;
            }

            return loader;
        } catch (Throwable e) {
            ((HashSet) this.extra).clear();
            throw e;
        }
    }

    /**
     * Like build, but compares only the model class and returns every matching loader; an empty
     * result is returned rather than thrown.
     */
    public synchronized ArrayList buildAll(Class modelClass) {
        try {
            ArrayList outer = new ArrayList();
            Iterator iterator = ((ArrayList) this.data).iterator();

            LoaderEntry entry;
            while (true) {
                while (iterator.hasNext()) {
                    entry = (LoaderEntry) iterator.next();
                    if (((HashSet) this.extra).contains(entry)) {
                        continue;
                    }

                    if (entry.modelClass.isAssignableFrom(modelClass)) {
                        ((HashSet) this.extra).add(entry);
                        outer.add(entry.factory.build(this));
                        ((HashSet) this.extra).remove(entry);
                    }
                }
                return outer;
            }
        } catch (Throwable e) {
            ((HashSet) this.extra).clear();
            throw e;
        }
    }

    /**
     * Depth-first topological sort: a node is appended only after all of its edges, so
     * dependencies come first. For edges A→B and B→C, dfs(A) gives [C, B, A]. visiting holds the
     * nodes on the current path; meeting one again, as with an extra edge C→A, throws.
     */
    public void dfs(Object node, ArrayList result, HashSet visiting) {
        // A node already in result is done and is skipped, so a shared dependency is added once.
        if (!result.contains(node)) {
            if (visiting.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }

            visiting.add(node);
            ArrayList edges = (ArrayList) ((SimpleArrayMap) this.extra2).get(node);
            if (edges != null) {
                int size = edges.size();
                for (int i = 0; i < size; i++) {
                    dfs(edges.get(i), result, visiting);
                }
            }

            visiting.remove(node);
            result.add(node);
        }
    }

    /**
     * track indexes the per-source list; key must already be present, or the state check fails.
     */
    public RequestBuilder getRequest(int track, int key) {
        SparseArray requests = ((TrackRequests) ((ArrayList) this.data).get(track)).requests;
        Assertions.checkState(requests.indexOfKey(key) >= 0);
        return (RequestBuilder) requests.get(key);
    }

    /**
     * Gives each distinct data class of the entries whose model class is a supertype of
     * modelClass, in registration order; unlike build it ignores the in-progress set.
     */
    public synchronized ArrayList getDataClasses(Class modelClass) {
        ArrayList dataClasses;
        scan:
        {
            dataClasses = new ArrayList();
            Iterator iterator = ((ArrayList) this.data).iterator();

            while (true) {
                while (true) {
                    if (!iterator.hasNext()) {
                        break scan;
                    }

                    LoaderEntry entry = (LoaderEntry) iterator.next();
                    if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                        dataClasses.add(entry.dataClass);
                    }
                }
            }
        }
        return dataClasses;
    }

    /**
     * Gives null when no exporter was added for that track type.
     */
    public Object getExporter(int trackType) {
        return ((SparseArray) this.extra2).get(trackType);
    }

    /**
     * Looks up one SystemIdInfo by spec id and generation; a null spec id is bound as SQL NULL.
     * When no row matches, null is returned.
     */
    public SystemIdInfo getSystemIdInfo(WorkGenerationalId id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        String workSpecId = id.getWorkSpecId();
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }

        query.bindLong(2, id.getGeneration());
        WorkDatabase db = (WorkDatabase) this.data;
        db.assertNotSuspendingTransaction();
        SystemIdInfo info = null;
        Cursor cursor = db.query(query, null);

        try {
            // Each column lookup throws if the column is missing; the finally block still closes
            // the cursor and releases the query.
            int workSpecIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id");
            int generationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "generation");
            int systemIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "system_id");
            if (cursor.moveToFirst()) {
                String specId;
                if (cursor.isNull(workSpecIdColumn)) {
                    specId = null;
                } else {
                    specId = cursor.getString(workSpecIdColumn);
                }

                int generation = cursor.getInt(generationColumn);
                int systemId = cursor.getInt(systemIdColumn);
                info = new SystemIdInfo(specId, generation, systemId);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return info;
    }

    /**
     * Kind 16: fills a velocity vector per dimension from a fling estimate. The vector is made
     * once from initialValue and reused, so each call overwrites and returns the same object. Each
     * component is sign(initialVelocity) × the spline velocity coefficient × distance / duration ×
     * 1000, with duration in milliseconds.
     */
    public AnimationVector getVelocityFromNanos(long playTimeNanos, AnimationVector initialValue, AnimationVector initialVelocity) {
        if ((AnimationVector) this.extra == null) {
            this.extra = initialValue.newVector();
        }
        AnimationVector velocity = (AnimationVector) this.extra;

        if (velocity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        } else {
            int size = velocity.getSize();

            for (int index = 0; index < size; ++index) {
                AnimationVector target = (AnimationVector) this.extra;
                if (target == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                    throw null;
                }

                initialValue.getClass();
                float startVelocity = initialVelocity.get(index);
                WindowDecorView spec = (WindowDecorView) this.data;
                // Integer division drops partial milliseconds: 1,999,999 ns becomes 1 ms.
                long playTimeMillis = playTimeNanos / 1000000L;
                FlingEstimate estimate = ((FlingModel) spec.source).flingInfo(startVelocity);
                long duration = estimate.duration;
                // The fraction of the fling done is play time over duration; for 150 ms of a 300
                // ms fling it is 0.5, and a duration of 0 or less counts as finished (1.0).
                SplinePoint point = SplineMath.flingPosition(duration > 0L ? (float) playTimeMillis / duration : 1.0F);
                target.set(index, Math.signum(estimate.initialVelocity) * point.velocityCoefficient * estimate.distance
                        / duration * 1000.0F);
            }

            AnimationVector result = (AnimationVector) this.extra;
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            } else {
                return result;
            }
        }
    }

    /**
     * After upload, builds the collage post for the products in data and broadcasts it to the
     * WhatsApp numbers from the contacts in extra2, with this holder as the send callback. If the
     * fragment is detached it returns at once; with no numbers or no products it closes the dialog
     * and resets the sending state.
     */
    @Override
    public void onUploaded(String status) {
        MyProductsFragment fragment = (MyProductsFragment) state;
        if (fragment.getContext() == null) {
            return;
        }

        MultiRoleWrapper broadcast = MultiRoleWrapper.getDefault();
        Context context = fragment.requireContext();

        List<String> phones = MultiRoleWrapper.extractWhatsAppNumbers((List) extra2);
        if (phones.isEmpty() || data == null || ((List) data).isEmpty()) {
            ((AppDialog) extra).dismiss();
            fragment.setSendingState(false);
            return;
        }
        if (!phones.isEmpty()) {
            List<Product> picks = (List<Product>) data;
            // When the credit check fails, nothing more is sent from here; the check receives this
            // holder as its callback.
            if (broadcast.checkPostCredits(context, this)) {

                // Caption
                String title = String.format(Locale.getDefault(), "%d New Products", picks.size());

                Product hero = picks.get(0);
                StringBuilder message = new StringBuilder();

                // ── HEADER ──
                message.append(context.getString(R.string.whatsapp_post_title_multi,
                        picks.size(), CategoryLabels.shopLabel(context, hero)));

                String seller = safeStr(hero.getOwnerName());
                String location = safeStr(hero.getLocation());
                if (!seller.isEmpty() || !location.isEmpty()) {
                    line(message);
                    message.append(context.getString(R.string.whatsapp_collage_seller_line,
                            seller, location.isEmpty() ? "" : "  ·  📍 " + location));
                }

                // ── THE LISTING ──
                line(message);
                // At most 10 products are listed; with 13 products, 10 lines are written and the
                // "more" line below reports 3.
                int max = Math.min(picks.size(), 10);
                for (int i = 0; i < max; i++) {
                    Product p = picks.get(i);
                    line(message);
                    // Because max is at most 10, i + 1 is always from 1 to 10 here and the keycap
                    // prefix is used, e.g. i = 0 gives the first prefix; the plain "n." form is
                    // never reached.
                    message.append(i + 1 < 1 || i + 1 > 10 ? (i + 1) + "." : NUMBER_PREFIXES[i])
                            .append(" *").append(safeStr(p.getName())).append("* — ")
                            .append(PriceFormatter.format(p.getPrice()));

                    // The original price is shown struck through (between tildes) with the offer
                    // text only when the discount percent is above 0.
                    int off = new PriceFormatter(p.getPrice(), p.getOriginalPrice(), 0).discountPercent();
                    if (off > 0) {
                        message.append(" ~").append(PriceFormatter.format(p.getOriginalPrice()))
                                .append("~ ")
                                .append(context.getString(R.string.whatsapp_collage_offer, off));
                    }

                    String trust = trustLine(context, p);
                    if (!trust.isEmpty()) message.append("  ·  ").append(trust);
                }

                if (picks.size() > max) {
                    line(message);
                    message.append(context.getString(R.string.whatsapp_collage_more,
                            picks.size() - max));
                }

                line(message); line(message);
                message.append(context.getString(R.string.whatsapp_post_footer,
                        CategoryLabels.shopLabel(context, hero)));

                line(message); line(message);
                message.append(context.getString(R.string.whatsapp_collage_link_hint));

                // The product ids sent with the broadcast cover every product, not only the 10
                // listed.
                String message1 = CategoryLabels.finalizeText(message.toString());
                ArrayList<String> ch = new ArrayList<>();
                for (Product x : picks) ch.add(x.getId());

                broadcast.sendWhatsAppBroadcast(new ArrayList<>(phones), title, message1, status, "COLLAGE", ch, this);
            }
        }
    }

    /**
     * The branch depends on kind. Kind 4 follows an order update, kind 5 a contact save, and any
     * other kind, 13 included, treats data as a list of ids whose pages must load before the
     * callback in extra runs.
     */
    @Override
    public void onResponse(ApiCall call, MessageListResult result) {
        switch (kind) {
            case 4:
                {
                    MessageListResult outcome = result;

                    // Only a successful response for a "COMPLETED" status adds one to the
                    // happy_moments count; without an app context the count is skipped.
                    if (outcome.isSuccessful() && "COMPLETED".equals((String) data)) {
                        Context ctx = CatalogManager.appContext;
                        if (ctx != null) {
                            SharedPreferences prefs = ctx.getSharedPreferences("review_prompt", Context.MODE_PRIVATE);
                            int happyMoments = prefs.getInt("happy_moments", 0);
                            prefs.edit().putInt("happy_moments", happyMoments + 1).apply();
                        }
                    }

                    // A failed order update is queued as an UPDATE for the order id in extra2,
                    // with the order in extra serialized to JSON, so it can be sent again later.
                    if (!outcome.isSuccessful()) {
                        SyncQueue syncQueue = SyncQueue.getInstance();
                        SyncEntity entity = SyncEntity.ORDER;
                        SyncAction type = SyncAction.UPDATE;
                        String json = ((DataManager) state).json.toJson((Order) extra);
                        syncQueue.enqueue(entity, type, (String) extra2, json);
                    }
                    break;
                }
            case 5:
                {
                    ((MessageSink) data).onResponse(call, result);

                    MessageListResult outcome = result;

                    if (outcome.isSuccessful()) {
                        Contact payload = (Contact) extra;

                        String receivedId = payload.getId();
                        String requestedId = (String) extra2;

                        // When the id now on the contact in extra differs from the requested id in
                        // extra2, an alias is saved and the first stored contact with the
                        // requested id is replaced and saved; if none has it, the stored list is
                        // left as is.
                        if (!Objects.equals(requestedId, receivedId)) {
                            String finalId = payload.getId();

                            DataManager dataManager = (DataManager) state;

                            DataManager.saveContactAlias(dataManager, requestedId, finalId);

                            List<Contact> savedContacts = dataManager.loadBroadcastContacts();

                            for (int i = 0; i < savedContacts.size(); i++) {
                                Contact currentContact = savedContacts.get(i);

                                if (Objects.equals(currentContact.getId(), requestedId)) {
                                    savedContacts.set(i, payload);
                                    dataManager.saveBroadcastContacts(savedContacts);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            default:
                {
                    EltatroRepository store = (EltatroRepository) state;
                    store.getClass();
                    List<String> ids = (List<String>) data;

                    // Each id's completion decrements once; for ids [a, b, c], only the decrement
                    // that reaches 0 runs the callback, and decrementAndGet makes that happen
                    // exactly once. An empty id list runs the callback at once.
                    AtomicInteger pending = new AtomicInteger(ids.size());
                    boolean isEmpty = ids.isEmpty();
                    Runnable callback = (Runnable) extra;

                    if (isEmpty) {
                        callback.run();
                    } else {
                        Runnable callbackWrapper = () -> {
                            if (pending.decrementAndGet() == 0) {
                                callback.run();
                            }
                        };
                        for (String currentId : ids) {
                            // A failed id only counts down, through an error sink with no ids of its own.
                            store.loadPages(new Pagingz(store, currentId, 0), new ApiErrorHandler(1, store),
                                    new ChunkResultCollector((List) extra2, callbackWrapper, 0),
                                    new AnimationStateHolder(store, Collections.emptyList(), extra2, callbackWrapper, 13));
                        }
                    }
                    break;
                }
        }
    }

    /**
     * Maps a global view type back to this adapter's local type; a global type this adapter never
     * issued throws, naming the adapter held in extra.
     */
    public int globalToLocal(int globalType) {
        SparseIntArray globalToLocal = (SparseIntArray) this.extra2;

        int index = globalToLocal.indexOfKey(globalType);
        if (index < 0) {
            throw new IllegalStateException(new StringBuilder("requested global type ").append(globalType)
                    .append(" does not belong to the adapter:").append(this.extra).toString());
        }
        int localType = globalToLocal.valueAt(index);

        return localType;
    }

    /**
     * Kind 14: false while any track's expected count is still unknown (-1) or any track holds a
     * different number of requests than expected; with no tracks it is true.
     */
    public boolean isComplete() {
        int index;
        for (index = 0; index < ((ArrayList) this.data).size(); ++index) {
            if (((TrackRequests) ((ArrayList) this.data).get(index)).expectedCount == -1) {
                return false;
            }
        }

        for (index = 0; index < ((ArrayList) this.data).size(); ++index) {
            TrackRequests stream = (TrackRequests) ((ArrayList) this.data).get(index);
            if (stream.expectedCount != stream.requests.size()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The insert runs in its own transaction; if it throws, the transaction ends without being
     * marked successful, so nothing is committed.
     */
    public void insertSystemIdInfo(SystemIdInfo info) {
        WorkDatabase db = (WorkDatabase) this.data;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            ((SystemIdInfoDao) this.extra2).insert(info);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Gives the global id for a local view type, assigning one the first time. For example, with
     * holder.value 5 and new local type 2, it returns 5, sets holder.value to 6, stores 2→5 in
     * data and 5→2 in extra2, and registers the ViewType in extra under 5; a second call for 2
     * returns 5 directly.
     */
    public int localToGlobal(int type) {
        SparseIntArray indexForType = (SparseIntArray) data;
        int offset = indexForType.indexOfKey(type);
        if (offset > -1) {
            return indexForType.valueAt(offset);
        } else {
            VariantHolder holder = (VariantHolder) this.state;
            int nextCachedOffset = holder.value;
            holder.value = nextCachedOffset + 1;
            ((SparseArray) holder.payload).put(nextCachedOffset, (ViewType) extra);
            indexForType.put(type, nextCachedOffset);
            ((SparseIntArray) extra2).put(nextCachedOffset, type);

            return nextCachedOffset;
        }
    }

    /**
     * Kind 4 always queues the order for retry, kind 5 only forwards the failure, and every other
     * kind runs the runnable in extra so a waiting countdown still advances.
     */
    @Override
    public void onFailure(ApiCall call, Throwable t) {
        switch (kind) {
            case 4:
                {
                    SyncQueue syncQueue = SyncQueue.getInstance();
                    SyncEntity entity = SyncEntity.ORDER;
                    SyncAction type = SyncAction.UPDATE;
                    String json = ((DataManager) state).json.toJson((Order) extra);
                    syncQueue.enqueue(entity, type, (String) extra2, json);
                    break;
                }
            case 5:
                {
                    ((MessageSink) data).onFailure(call, t);
                    break;
                }
            case 13:
                // A failed chunk still counts for the join, so the load completes with what arrived.
                Log.w("EltatroRepository", "user chunk load failed", t);
                ((Runnable) extra).run();
                break;
            default:
                ((Runnable) extra).run();
                break;
        }
    }

    /**
     * Kind 12: puts the message into the channel without suspending. A closed channel rethrows its
     * close cause, or a ChannelClosedException when it closed normally; any other failed send
     * throws an IllegalStateException.
     */
    public void send(Object message) {
        try {
            Object result = ((MessageChannel) this.extra).trySend(message);
            boolean closed = result instanceof ClosedResult;
            Throwable cause = null;
            if (closed) {
                ClosedResult closedResult = (ClosedResult) result;
                if (!(closedResult instanceof ClosedResult)) {
                    closedResult = null;
                }
                if (closedResult != null) {
                    cause = closedResult.cause;
                }
                throw cause == null ? new ChannelClosedException("Channel was closed normally") : cause;
            }
            if (result instanceof FailedResult) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // Only the send that finds the counter at 0 launches a DrainBlock in the scope; sends
            // that find it above 0 just increment it and leave their message in the channel.
            if (((AtomicInteger) this.state).getAndIncrement() == 0) {
                DrainBlock block = new DrainBlock(this, null);
                BuildersKt.launch((CoroutineScope) this.data, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked ones included, instead of
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only one exporter per track type; adding a second for the same type fails the argument
     * check.
     */
    public void addExporter(int trackType, Object exporter) {
        SparseArray exporters = (SparseArray) this.extra2;
        Assertions.checkArgument("Exactly one SampleExporter can be added for each track type.",
                exporters.indexOfKey(trackType) < 0);
        exporters.put(trackType, exporter);
    }

    /**
     * True only when the track at that index holds two or more requests.
     */
    public boolean hasMultipleRequests(int track) {
        TrackRequests stream = (TrackRequests) ((ArrayList) this.data).get(track);
        return stream.requests.size() > 1;
    }

    /**
     * Kind 9: the collage broadcast was sent; the progress dialog closes and the fragment says
     * to how many contacts it went.
     */
    @Override
    public void onBroadcastSent(int sentCount, List skipped) {
        ((AppDialog) extra).dismiss();
        MyProductsFragment fragment = (MyProductsFragment) state;
        fragment.setSendingState(false);
        if (fragment.getContext() == null) {
            return;
        }
        // A null skipped list and an empty one give the same plain message; otherwise the message
        // also carries how many were skipped.
        String text = skipped == null || skipped.isEmpty()
                ? fragment.getString(R.string.whatsapp_api_broadcast_sent, String.valueOf(sentCount))
                : fragment.getString(R.string.whatsapp_api_broadcast_sent_with_skipped, String.valueOf(sentCount), skipped.size());
        AppUtils.showToast(fragment.requireContext(), text, 1);
    }

    /** Kind 9: the broadcast could not be sent (no post credits, or the request failed). */
    @Override
    public void onError(String message) {
        ((AppDialog) extra).dismiss();
        MyProductsFragment fragment = (MyProductsFragment) state;
        fragment.setSendingState(false);
        if (fragment.getContext() == null) {
            return;
        }
        MyProductsFragment.showNotifyError(fragment, fragment.getString(R.string.whatsapp_api_broadcast_failed, message));
    }

    /** Keycap emojis 1 to 10 that number the listed products. */
    private static final String[] NUMBER_PREFIXES = {"1\ufe0f\u20e3", "2\ufe0f\u20e3", "3\ufe0f\u20e3",
            "4\ufe0f\u20e3", "5\ufe0f\u20e3", "6\ufe0f\u20e3", "7\ufe0f\u20e3", "8\ufe0f\u20e3",
            "9\ufe0f\u20e3", "\ud83d\udd1f"};

    /**
     * The "only a few left" note of a listed product, by the same rule as a single post: a
     * quantity from 1 up to the larger of its low-stock threshold and 3; empty otherwise.
     */
    private static String trustLine(Context context, Product product) {
        int quantity = product.getQuantity();
        // For example, a product with threshold 0 and quantity 2 gets the note (2 ≤ max(0, 3)),
        // while quantity 4 or 0 gets none.
        if (quantity <= 0 || quantity > Math.max(product.getLowStockThreshold(), 3)) {
            return "";
        }
        String unit = product.getQuantityUnit();
        // A missing, empty or "piece" unit shows the bare number; any other unit is formatted with
        // its unit.
        String stock = unit == null || unit.isEmpty() || "piece".equalsIgnoreCase(unit)
                ? String.valueOf(quantity) : QuantityUnits.formatQuantity(quantity, context, unit);
        return context.getString(R.string.whatsapp_post_few_left, stock);
    }

    private static void line(StringBuilder builder) {
        builder.append("\n");
    }

    /**
     * Turns null into an empty string so appending and isEmpty checks do not fail on missing
     * product fields.
     */
    private static String safeStr(String value) {
        return value == null ? "" : value;
    }

    /**
     * The cast to T is erased, so the throwable leaves as it is without a checked-exception
     * declaration; the RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
