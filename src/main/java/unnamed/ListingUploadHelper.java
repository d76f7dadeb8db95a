package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;

import com.eltatro.R;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ListingUploadWorker;
import com.eltatro.utils.PendingListingStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ListingUploadHelper {

    public static Boolean watchDevice;
    public static Boolean cnGoogleFeature;
    public static final int[] layerCodes = {1, 2, 3, 6};

    public static final int[] sampleRatesMpeg1 = {48000, 44100, 32000};

    public static final int[] sampleRatesMpeg2 = {24000, 22050, 16000};

    public static final int[] channelCounts = {2, 1, 2, 3, 3, 4, 4, 5};

    /**
     * Both bitrate tables have 19 entries, which matches the bound in mp3FrameLength and the i2 /
     * 2 index it uses.
     */
    public static final int[] bitrateTable = {
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    };

    public static final int[] bitrateTableFrame = {
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
    };

    public static Boolean cachedFlagN;
    public static Boolean cachedFlagO;

    public static final FloatPair defaultParams = new FloatPair(1.0F, 1.0F);

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] themeOverlayAttrs = {R.attr.materialThemeOverlay};

    public static final AdapterHolder defaultAdapterHolder = new AdapterHolder();
    public static final LoaderHolder defaultLoaderHolder = new LoaderHolder();

    public abstract void bindTo(JsonWriter2 writer, Object obj);

    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("file://") || path.startsWith("/"));
    }

    /**
     * Both feature lookups are cached in static fields after the first call. The result is true
     * only for cn.google on SDK 30 or later.
     */
    public static boolean hasWatchOrCnGoogle(Context context) {
        PackageManager pm = context.getPackageManager();
        if (watchDevice == null) {
            watchDevice = pm.hasSystemFeature("android.hardware.type.watch");
        }
        watchDevice.booleanValue();
        if (cnGoogleFeature == null) {
            cnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        if (cnGoogleFeature && Build.VERSION.SDK_INT >= 30) {
            return true;
        }
        return false;
    }

    public static File getPendingUploadFile(Context ctx, String listingId) {
        File base = new File(ctx.getFilesDir(), "pending_uploads");
        // The id becomes one path segment; for example "a/b" maps to "a_b".
        String safeId = listingId.replaceAll("[^A-Za-z0-9_-]", "_");
        return new File(base, safeId);
    }

    /**
     * value starts as SignatureLookup.DEFAULT rather than null.
     */
    public static LazySource createStateFlow(Function0Type bp) {
        SignatureLookup signatureLookup = SignatureLookup.DEFAULT;
        LazySourceImpl stateFlow = new LazySourceImpl();
        stateFlow.initializer = bp;
        stateFlow.value = signatureLookup;
        return stateFlow;
    }

    public static LazyValue createLazyValue(Function0Type initializer) {
        Checks.requireParam(initializer, "initializer");
        LazyValue lazy = new LazyValue(initializer);
        return lazy;
    }

    public static long fileLength(String path) {
        return path == null ? 0L : new File(path).length();
    }

    /**
     * Replaces each "%s" in template with the next argument, in order. Unlike String.format, it
     * never throws on a mismatch. Examples: ("a %s b %s", 1) gives "a 1 b %s", and ("x", 1, 2)
     * gives "x [1, 2]". A null template is treated as "null".
     */
    public static String formatMessage(String template, Object... args) {
        String edge = String.valueOf(template);
        int i = 0;
        int a = 0;
        // The args array is changed in place: every element is replaced by its string form.
        while (a < args.length) {
            Object obj = args[a];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    // If an argument's toString throws, a warning is logged and a placeholder
                    // naming its class, identity hash and exception is used instead.
                    String str2 = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger loggerA = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    loggerA.log(level, "Exception during lenientFormat for " + str2, e);

                    str2 = "<" + str2 + " threw " + e.getClass().getName() + ">";
                    obj = str2;
                }
            }
            args[a] = obj;
            a++;
        }
        StringBuilder sb = new StringBuilder(args.length * 16 + edge.length());
        int a2 = 0;
        while (true) {
            if (i >= args.length) {
                break;
            }
            int iIndexOf = edge.indexOf("%s", a2);
            if (iIndexOf == -1) {
                break;
            }
            sb.append((CharSequence) edge, a2, iIndexOf);
            sb.append(args[i]);
            i++;
            a2 = iIndexOf + 2;
        }
        sb.append((CharSequence) edge, a2, edge.length());
        if (i < args.length) {
            sb.append(" [");
            sb.append(args[i]);
            for (int i2 = i + 1; i2 < args.length; i2++) {
                sb.append(", ");
                sb.append(args[i2]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Moves the WorkManager database from the databases directory to the no-backup directory. This
     * only happens if the main file exists there.
     */
    public static final void migrateWorkDatabase(Context context) {
        Checks.requireParam(context, "context");
        File file = context.getDatabasePath("androidx.work.workdb");
        Checks.requireValue(file, "context.getDatabasePath(WORK_DATABASE_NAME)");
        if (file.exists()) {
            WorkLog workLog = WorkLog.get();
            String str = WorkConstants.TAG;
            workLog.getClass();
            File database = context.getDatabasePath("androidx.work.workdb");
            Checks.requireValue(database, "context.getDatabasePath(WORK_DATABASE_NAME)");
            ContextPaths contextPaths = ContextPaths.INSTANCE;
            File databasesDir = contextPaths.noBackupDir(context);
            File clone = new File(databasesDir, "androidx.work.workdb");
            String[] strArr = WorkConstants.DATABASE_SUFFIXES;
            int iCapacityFor = HashCapacity.capacityFor(strArr.length);
            // Capacity is at least 16, however few suffixes there are.
            if (iCapacityFor < 16) {
                iCapacityFor = 16;
            }
            Map mapCreateMapBuilder = new LinkedHashMap<>(iCapacityFor);
            for (String suffix : strArr) {
                mapCreateMapBuilder.put(new File(database.getPath() + suffix), new File(clone.getPath() + suffix));
            }

            Map mapSingletonMap;
            if (mapCreateMapBuilder.isEmpty()) {
                mapSingletonMap = Collections.singletonMap(database, clone);
                Checks.requireValue(mapSingletonMap, "singletonMap(...)");
            } else {
                // The side files named by DATABASE_SUFFIXES are moved first and the main file
                // last. If the move stops partway, the main file is still in place, so the next
                // call runs the migration again.
                LinkedHashMap linkedMap = new LinkedHashMap<>(mapCreateMapBuilder);
                mapSingletonMap = linkedMap;
                linkedMap.put(database, clone);
            }
            for (Map.Entry entry : (Set<Map.Entry>) mapSingletonMap.entrySet()) {
                File file2 = (File) entry.getKey();
                File toFile = (File) entry.getValue();
                if (file2.exists()) {
                    // An existing target file is overwritten and only a warning is logged.
                    if (toFile.exists()) {
                        WorkLog.get().warning(WorkConstants.TAG, "Over-writing contents of " + toFile);
                    }
                    if (file2.renameTo(toFile)) {
                        file2.toString();
                        toFile.toString();
                    } else {
                        file2.toString();
                        toFile.toString();
                    }
                    WorkLog workLog3 = WorkLog.get();
                    String str3 = WorkConstants.TAG;
                    workLog3.getClass();
                }
            }
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * A SecurityException while posting is caught, so the notification is dropped without any
     * error.
     */
    public static void showNotification(Context context, String listingId, NotificationArgs b) {
        try {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            int iNotificationIdFor = notificationIdFor(listingId);
            Notification notificationA = b.build();
            BaseBundle baseBundle = notificationA.extras;
            NotificationManager notificationManager = notificationHelper.manager;
            // When the side-channel extra is set, the notification is sent through the side
            // channel and any normally posted one with the same id is cancelled.
            if (baseBundle != null && baseBundle.getBoolean("android.support.useSideChannel")) {
                NotificationTask notificationTask = new NotificationTask(context.getPackageName(), iNotificationIdFor, notificationA);
                synchronized (NotificationHelper.LOCK) {
                    if (NotificationHelper.sideChannel == null) {
                        NotificationHelper.sideChannel = new SideChannelManager(context.getApplicationContext());
                    }
                    NotificationHelper.sideChannel.handler.obtainMessage(0, notificationTask).sendToTarget();
                }
                notificationManager.cancel(null, iNotificationIdFor);
            } else {
                notificationManager.notify(null, iNotificationIdFor, notificationA);
            }
        } catch (SecurityException e) {
        }
    }

    public static void showProgressNotification(Context context, PendingUpload upload) {
        int iA = upload.progressPercent();
        // The publish stage shows no percentage, and its progress bar is indeterminate.
        String string = "publish".equals(upload.stage) ? context.getString(R.string.lu_progress_publishing) : "video".equals(upload.stage) ? context.getString(R.string.lu_progress_video, Integer.valueOf(iA)) : context.getString(R.string.lu_progress_photo, Integer.valueOf(iA));
        boolean zEquals = "publish".equals(upload.stage);
        NotificationArgs b = buildUploadNotification(context, upload);
        int i = "ADD".equals(upload.mode) ? R.string.lu_posting_title : R.string.lu_updating_title;
        Object[] objArr = {upload.title};
        String string2 = context.getString(i, objArr);
        b.title = NotificationArgs.limitText(string2);
        b.text = NotificationArgs.limitText(string);
        b.progressMax = 100;
        b.progressValue = iA;
        b.indeterminate = zEquals;
        b.setFlag(2, true);
        showNotification(context, upload.listingId, b);
    }

    /**
     * Looks for the nearest ancestor BoundsNode above this node. If that ancestor shares the same
     * beyondBounds handler it returns null, leaving the work to the ancestor. Otherwise it grows
     * the handler's layout interval one item at a time in the focus direction until cp returns
     * non-null or no more content remains.
     */
    public static final Object findBeyondBoundsNode(
            BoundsNode delegatableNode,
            int i,
            Function1Type cp) {

        Node tailNode = delegatableNode.node;
        // The ancestor walk is only valid while the node is attached.
        if (!tailNode.attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Node elementNode = tailNode.parent;
        NodeParent layoutNodeV = DateUtils2.requireLayoutNode(delegatableNode);
        int direction;
        Object result;
        Node focusedElementNode;
        loop0:
        while (true) {
            direction = 1;
            result = null;
            if (layoutNodeV == null) {
                focusedElementNode = null;
                break;
            }
            // Bit 1024 of aggregateKindSet tells whether any node in this layout node's chain has
            // that kind, so chains without it are skipped whole.
            if ((((Node) layoutNodeV.nodes.head).aggregateKindSet & 1024) != 0) {
                for (; elementNode != null; elementNode = elementNode.parent) {
                    if ((elementNode.kindSet & 1024) != 0) {
                        focusedElementNode = elementNode;
                        NodeVector mutableVector = null;
                        while (focusedElementNode != null) {
                            if (focusedElementNode instanceof BoundsNode) {
                                break loop0;
                            }
                            // Delegating nodes are searched inside. A single matching delegate is
                            // followed directly, while several are pushed onto mutableVector and
                            // popped one at a time.
                            if ((focusedElementNode.kindSet & 1024) != 0 && focusedElementNode instanceof PointerModifierNode) {
                                Node delegate = ((PointerModifierNode) focusedElementNode).delegate;
                                int iC = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 1024) != 0) {
                                        iC++;
                                        if (iC == 1) {
                                            focusedElementNode = delegate;
                                        } else {
                                            if (mutableVector == null) {
                                                mutableVector = new NodeVector(new Node[16]);
                                            }
                                            if (focusedElementNode != null) {
                                                mutableVector.add(focusedElementNode);
                                                focusedElementNode = null;
                                            }
                                            mutableVector.add(delegate);
                                        }
                                    }
                                }
                                if (iC == 1) {
                                    continue;
                                }
                            }
                            focusedElementNode = DateUtils2.pop(mutableVector);
                        }
                    }
                }
            }
            layoutNodeV = layoutNodeV.parentNode();
            if (layoutNodeV != null) {
                NodeChain chain = layoutNodeV.nodes;
                if (chain != null) {
                    elementNode = (TailNode) chain.tail;
                    continue;
                }
            }
            elementNode = null;
        }
        BoundsNode delegatableNode2 = (BoundsNode) focusedElementNode;
        // A nested node that reaches the same beyondBounds handler returns null here, so the
        // handler is driven only once.
        if (delegatableNode2 != null && Checks.areEqual(delegatableNode2.beyondBounds(), delegatableNode.beyondBounds())) {
            return null;
        }
        BeyondBounds node = delegatableNode.beyondBounds();
        if (node != null) {
            // An unknown direction throws. A direction that matches 1 is passed on as 2, and one
            // that matches 2 keeps the initial value 1.
            if (FocusDirectionUtils.matches(i, 5)) {
                direction = 5;
            } else if (FocusDirectionUtils.matches(i, 6)) {
                direction = 6;
            } else if (FocusDirectionUtils.matches(i, 3)) {
                direction = 3;
            } else if (FocusDirectionUtils.matches(i, 4)) {
                direction = 4;
            } else if (FocusDirectionUtils.matches(i, 1)) {
                direction = 2;
            } else if (!FocusDirectionUtils.matches(i, 2)) {
                throw new IllegalStateException("Unsupported direction for beyond bounds layout".toString());
            }
            ItemsInfo layoutInfo = node.state;
            // With no items or nothing visible, cp runs once with the default scope and no
            // interval is added.
            if (layoutInfo.itemCount() > 0 && layoutInfo.hasVisibleItems()) {
                int searchIndex = node.isForward(direction) ? layoutInfo.lastIndex() : layoutInfo.firstIndex();
                ValueRef currentInterval = new ValueRef();
                IntervalList depthTracker = node.intervals;
                depthTracker.getClass();
                Interval newInterval = new Interval(searchIndex, searchIndex);
                NodeVector intervals = (NodeVector) depthTracker.items;
                intervals.add(newInterval);
                currentInterval.value = newInterval;
                // The loop grows the interval before each cp call, so cp never sees the bare
                // starting index. It stops as soon as cp returns non-null.
                for (; result == null && node.hasMoreContent((Interval) currentInterval.value, direction);
                        result = cp.invoke(new BoundsScope(node, currentInterval, direction))) {
                    // The interval grows by one item at its end going forward and at its start
                    // going backward. The old interval is swapped out so only one entry from this
                    // call stays in the list.
                    Interval oldInterval = (Interval) currentInterval.value;
                    int start = oldInterval.start;
                    boolean forward = node.isForward(direction);
                    int end = oldInterval.end;
                    if (forward) {
                        end++;
                    } else {
                        start--;
                    }
                    Interval grownInterval = new Interval(start, end);
                    intervals.add(grownInterval);
                    intervals.remove((Interval) currentInterval.value);
                    currentInterval.value = grownInterval;
                    layoutInfo.remeasure();
                }
                // The interval is always removed and the layout remeasured, so the extra items are
                // only held for the duration of this call.
                intervals.remove((Interval) currentInterval.value);
                layoutInfo.remeasure();
            } else {
                result = cp.invoke(BeyondBounds.DEFAULT_SCOPE);
            }
        }
        return result;
    }

    /**
     * Works from the end so that removals do not shift indices still to be visited. Above i2 only
     * matching elements go, below i2 down to i every element goes, and the element at i2 is
     * neither tested nor removed.
     */
    public static void removeIfInRange(List<?> list, CharPredicate predicate, int i, int i2) {
        for (int i3 = list.size() - 1; i3 > i2; i3--) {
            if (predicate.apply(list.get(i3))) {
                list.remove(i3);
            }
        }
        for (int i4 = i2 - 1; i4 >= i; i4--) {
            list.remove(i4);
        }
    }

    /**
     * Records a new listing upload and schedules it. The stored entry holds the product JSON with
     * local media paths blanked, and the media itself is staged in the listing's own folder.
     */
    public static void enqueueListingUpload(Context context, Product product, String photoPath, String videoPath) {
        User loggedInUser = DataManager.getInstance().getLoggedInUser();
        PendingUpload upload = new PendingUpload();
        upload.listingId = product.getId();
        upload.mode = "ADD";
        upload.userId = loggedInUser != null ? loggedInUser.getUserId() : product.getOwnerId();
        upload.title = product.getName();
        System.currentTimeMillis();
        // clientRequestId defaults to the product id, but only when it is absent.
        if (product.getClientRequestId() == null) {
            product.setClientRequestId(product.getId());
        }
        // Local paths are removed from the payload, while remote URLs are kept as they are.
        if (isLocalPath(product.getImageUrl())) {
            product.setImageUrl("");
        }
        if (isLocalPath(product.getVideoUrl())) {
            product.setVideoUrl(null);
        }
        upload.payload = new GsonContext().toJson(product);
        stageMedia(context, upload, photoPath, videoPath);
        // The entry must be stored before the work is queued, because the work input carries only
        // the listing id.
        PendingListingStore.getInstance(context).add(upload);
        enqueueUploadWork(2, context, upload.listingId);
    }

    public static final void failWithMessage(String message) {
        Checks.requireParam(message, "message");
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns a lowercase canonical host, or null if the host is not acceptable. Text containing
     * ':' is treated as an IP literal, with or without surrounding brackets, and anything else as
     * a domain name.
     */
    public static final String canonicalizeHost(String str) {
        String address;
        Checks.requireParam(str, "<this>");
        if (StringSearchUtils.contains(str, ":")) {
            InetAddress inetAddressParseIpv6 = (StringParsing.startsWith(str, "[", false) && StringParsing.endsWith(str, "]", false)) ? parseIpv6(1, str.length() - 1, str) : parseIpv6(0, str.length(), str);
            if (inetAddressParseIpv6 == null) {
                return null;
            }
            byte[] address2 = inetAddressParseIpv6.getAddress();
            if (address2.length == 16) {
                int length = address2.length;
                int i = 0;
                int i2 = 0;
                int i3 = 0;
                int i4 = -1;
                // Finds the longest run of all-zero 16-bit groups, counted in bytes. A run must
                // cover at least two groups (4 bytes), and on a tie the first run wins because the
                // comparison is strict.
                while (i3 < length) {
                    int i5 = i3;
                    while (i5 < 16 && address2[i5] == 0 && address2[i5 + 1] == 0) {
                        i5 += 2;
                    }
                    int i6 = i5 - i3;
                    if (i6 > i2 && i6 >= 4) {
                        i4 = i3;
                        i2 = i6;
                    }
                    i3 = i5 + 2;
                }
                Buffer2 buffer2 = new Buffer2();
                while (i < address2.length) {
                    // The chosen run is written as a single ':' after the previous group's ':', so
                    // a single zero group stays as "0". For 0:0:0:0:0:0:0:1 the run starts at byte
                    // 0 with length 14, and the output is "::" followed by the last group.
                    if (i == i4) {
                        buffer2.writeByte(58);
                        i += i2;
                        // When the zero run reaches the end of the address, one more ':' is needed
                        // so the text ends in "::".
                        if (i == 16) {
                            buffer2.writeByte(58);
                        }
                    } else {
                        if (i > 0) {
                            buffer2.writeByte(58);
                        }
                        byte[] emptyBytes = DurationParser.EMPTY_BYTES;
                        buffer2.writeHex(((address2[i + 1] & 255) | ((address2[i] & 255) << 8)));
                        i += 2;
                    }
                }
                return buffer2.readUtf8();
            }
            if (address2.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + str + "'");
            }
            address = inetAddressParseIpv6.getHostAddress();
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException on a name it cannot convert, and the
                // catch below turns that into null.
                String ascii = IDN.toASCII(str);
                Checks.requireValue(ascii, "toASCII(host)");
                Locale locale = Locale.US;
                Checks.requireValue(locale, "US");
                String lowerCase = ascii.toLowerCase(locale);
                Checks.requireValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");

                if (lowerCase.length() == 0) {
                    return null;
                }
                int length2 = lowerCase.length();
                for (int i7 = 0; i7 < length2; i7++) {
                    char cCharAt = lowerCase.charAt(i7);
                    // Control characters, non-ASCII characters and any of " #%/:?@[\]" make the
                    // host invalid.
                    if (Checks.compare(cCharAt, 31) <= 0 || Checks.compare(cCharAt, 127) >= 0 || StringSearchUtils.indexOf(" #%/:?@[\\]", cCharAt, 0, false, 6) != -1) {
                        return null;
                    }
                }
                address = lowerCase;
            } catch (IllegalArgumentException unused) {
                return null;
            }
        }
        return address;
    }

    public static void showQueuedNotification(Context context, PendingUpload upload) {
        NotificationArgs b = buildUploadNotification(context, upload);
        int i = "ADD".equals(upload.mode) ? R.string.lu_posting_title : R.string.lu_updating_title;
        Object[] objArr = {upload.title};

        String string = context.getString(i, objArr);
        b.title = NotificationArgs.limitText(string);
        String string2 = context.getString(R.string.lu_waiting);
        b.text = NotificationArgs.limitText(string2);
        ExpandedTextStyle style = new ExpandedTextStyle();
        style.bigText = NotificationArgs.limitText(context.getString(R.string.lu_waiting));
        b.setStyle(style);
        int iA = upload.progressPercent();
        b.progressMax = 100;
        b.progressValue = iA;
        b.indeterminate = false;
        b.setFlag(2, false);
        showNotification(context, upload.listingId, b);
    }

    /**
     * Applies the materialThemeOverlay from the attributes. The context is returned unchanged if
     * there is no overlay or it is already wrapped with the same one.
     */
    public static Context resolveThemedContext(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeOverlayAttrs, i, i2);
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        typedArrayObtainStyledAttributes.recycle();
        boolean z = (context instanceof ThemeContextWrapper) && ((ThemeContextWrapper) context).themeResId == resourceId;
        if (resourceId == 0 || z) {
            return context;
        }
        Context themeContextWrapper = new ThemeContextWrapper(context, resourceId);
        TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = typedArrayObtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = typedArrayObtainStyledAttributes2.getResourceId(1, 0);
        typedArrayObtainStyledAttributes2.recycle();
        // The platform theme attribute is preferred, and the app-level one is used only when it is
        // absent.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // The view's own theme is applied after the overlay so that it wins where both set a
            // value.
            themeContextWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return themeContextWrapper;

    }

    /**
     * Composes the items kept in itemList3, which holds the current state plus any target being
     * moved to. Each item is a movable group keyed by keyGenerator, so its state follows the key
     * when the list order changes.
     */
    public static final void ComposeSelectionRow(
            SelectionState selectionState,
            UiModifier modifier,
            Function1Type function1,
            SelectionConfig selectionConfig,
            Function1Type keyGenerator,
            ComposableLambda2 content,
            ComposerScope composer,
            int i) {
        int i2;

        composer.startRestartGroup(-114689412);
        // Each parameter owns three bits of i. When the caller has not marked a parameter as
        // known, it is compared here and the result is recorded as changed or unchanged.
        if ((i & 6) == 0) {
            i2 = (composer.changed(selectionState) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changedInstance(function1) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changed(selectionConfig) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composer.changedInstance(keyGenerator) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i2 |= composer.changedInstance(content) ? 131072 : 65536;
        }
        // The body is skipped only if every parameter is unchanged and the composer allows
        // skipping.
        if ((i2 & 74899) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LayoutDirectionValue layoutDirection = (LayoutDirectionValue) composer.consume(Locals.LAYOUT_DIRECTION);
            int i3 = i2 & 14;
            boolean z = i3 == 4;
            Object objectI = composer.rememberedValue();
            EmptySlot emptySlot = Slots.EMPTY;
            // The remembered holder, list and map are rebuilt whenever selectionState itself
            // changes.
            if (z || objectI == emptySlot) {
                objectI = new SelectionHolder(selectionState, selectionConfig);
                composer.updateRememberedValue(objectI);
            }
            SelectionHolder selectionHolder = (SelectionHolder) objectI;
            boolean z2 = i3 == 4;
            Object objectI2 = composer.rememberedValue();
            if (z2 || objectI2 == emptySlot) {
                Object[] initialStates = {selectionState.currentState()};
                ItemList itemList2 = new ItemList();
                objectI2 = itemList2;
                itemList2.addAll(ListFactory.asList(initialStates));
                composer.updateRememberedValue(objectI2);
            }
            ItemList itemList3 = (ItemList) objectI2;
            boolean z3 = i3 == 4;
            Object objectI3 = composer.rememberedValue();
            if (z3 || objectI3 == emptySlot) {
                long[] jArr = ControlBytes.EMPTY_METADATA;
                objectI3 = new SlotSet();
                composer.updateRememberedValue(objectI3);
            }
            SlotSet mutableScatterMap2 = (SlotSet) objectI3;
            if (!itemList3.contains(selectionState.currentState())) {
                itemList3.clear();
                itemList3.add(selectionState.currentState());
            }
            Object objectCapture5 = selectionState.currentState();
            MutableValue parcelableSnapshotMutableState = selectionState.target;
            if (Checks.areEqual(objectCapture5, parcelableSnapshotMutableState.getValue())) {
                if (itemList3.size() != 1 || !Checks.areEqual(itemList3.get(0), selectionState.currentState())) {
                    itemList3.clear();
                    itemList3.add(selectionState.currentState());
                }
                if (mutableScatterMap2.size != 1 || mutableScatterMap2.containsKey(selectionState.currentState())) {
                    mutableScatterMap2.clear();
                }
                selectionHolder.config = selectionConfig;
            }
            // A target whose key matches an existing entry replaces that entry in place. Otherwise
            // the target is appended.
            if (!Checks.areEqual(selectionState.currentState(), parcelableSnapshotMutableState.getValue()) && !itemList3.contains(parcelableSnapshotMutableState.getValue())) {
                ListIterator iterator = itemList3.listIterator();
                int index = 0;
                while (true) {
                    ListCursor cursor = (ListCursor) iterator;
                    if (!cursor.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (Checks.areEqual(keyGenerator.invoke(cursor.next()), keyGenerator.invoke(parcelableSnapshotMutableState.getValue()))) {
                        break;
                    }
                    index++;
                }
                if (index == -1) {
                    itemList3.add(parcelableSnapshotMutableState.getValue());
                } else {
                    itemList3.set(index, parcelableSnapshotMutableState.getValue());
                }
            }
            // The content lambdas are rebuilt for every entry unless both the current and the
            // target state already have one.
            if (mutableScatterMap2.containsKey(parcelableSnapshotMutableState.getValue()) && mutableScatterMap2.containsKey(selectionState.currentState())) {
                composer.startReplaceGroup(915535767);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(912931457);
                mutableScatterMap2.clear();
                int size = itemList3.size();
                int i4 = 0;
                while (i4 < size) {
                    Object p0 = itemList3.get(i4);
                    mutableScatterMap2.put(p0, LambdaFactory.rememberLambda(885640742, new SelectionItemLambda(selectionState, p0, function1, selectionHolder, itemList3, content), composer));
                    i4++;
                }
                composer.endGroup(false);
            }
            Segment segment = selectionState.segment();
            boolean holderChanged = composer.changed(selectionHolder);
            boolean changedInstance = composer.changed(segment) | holderChanged;
            Object objectI4 = composer.rememberedValue();
            if (changedInstance || objectI4 == emptySlot) {
                objectI4 = (SelectionFlow) function1.invoke(selectionHolder);
                composer.updateRememberedValue(objectI4);
            }
            SelectionFlow selectionFlow = (SelectionFlow) objectI4;
            selectionHolder.getClass();
            boolean holderChanged2 = composer.changed(selectionHolder);
            Object objectI5 = composer.rememberedValue();
            if (holderChanged2 || objectI5 == emptySlot) {
                objectI5 = StateFactory.createSnapshotState(Boolean.FALSE, SnapshotPolicies.STRUCTURAL);
                composer.updateRememberedValue(objectI5);
            }
            MutableStateValue mutableStateValue = (MutableStateValue) objectI5;
            MutableStateValue mutableState = StateFactory.rememberMutableState(selectionFlow.sizeSpec, composer);
            SelectionState selectionState3 = selectionHolder.state;
            // Size animation stays on while a transition with a sizeSpec is in progress, and is
            // switched off once the current state equals the target.
            if (Checks.areEqual(selectionState3.currentState(), selectionState3.target.getValue())) {
                mutableStateValue.setValue(Boolean.FALSE);
            } else if (mutableState.getValue() != null) {
                mutableStateValue.setValue(Boolean.TRUE);
            }
            boolean sizeAnimated = (Boolean) mutableStateValue.getValue();
            UiModifier sizeModifier = ModifierCompanion.INSTANCE;
            if (sizeAnimated) {
                composer.startReplaceGroup(249037309);
                SizeConverter boundsMode = Defaults.SIZE_CONVERTER;
                StateValue rememberMutableState = ComposeStateHelper.childState(selectionHolder.state, boundsMode, null, composer, 0, 2);
                boolean stateChanged = composer.changed(rememberMutableState);
                Object objectI7 = composer.rememberedValue();
                if (stateChanged || objectI7 == emptySlot) {
                    ContentValue contentValue = (ContentValue) mutableState.getValue();
                    if (contentValue == null || contentValue.clip) {
                        sizeModifier = ClipModifiers.clip(sizeModifier);
                    }
                    objectI7 = sizeModifier.then(new SelectionUpdateLambda(selectionHolder, rememberMutableState, mutableState));
                    composer.updateRememberedValue(objectI7);
                }
                sizeModifier = (UiModifier) objectI7;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(249353726);
                composer.endGroup(false);
            }
            UiModifier modifierE2 = modifier.then(sizeModifier);
            Object objectI6 = composer.rememberedValue();
            if (objectI6 == emptySlot) {
                objectI6 = new CollapsedLambda(selectionHolder);
                composer.updateRememberedValue(objectI6);
            }
            CollapsedLambda collapsedLambda = (CollapsedLambda) objectI6;
            int currentCompoundKeyHash = composer.compoundKeyHash;
            ComposeContext pending = composer.currentLocalMap();
            UiModifier modifierFinal = ModifierMaterializer.materialize(composer, modifierE2);

            NodeCompanionHolder.INSTANCE.getClass();
            NodeConstructor productStateLambda = ComposeNodeFns.CONSTRUCTOR;
            if (!(composer.applier instanceof ComposeRecord)) {
                WindowUtils.invalidApplier();
                throw null;
            }
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(productStateLambda);
            } else {
                composer.useNode();
            }
            NameFormatter.updateStateIfChanged(composer, ComposeNodeFns.SET_MEASURE_POLICY, collapsedLambda);
            NameFormatter.updateStateIfChanged(composer, ComposeNodeFns.SET_LOCAL_MAP, pending);
            HashSetter productStateLambda6 = ComposeNodeFns.SET_COMPOSITE_KEY_HASH;
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), currentCompoundKeyHash)) {
                TextHelpers.updateCompositeKeyHash(currentCompoundKeyHash, composer, currentCompoundKeyHash, productStateLambda6);
            }
            NameFormatter.updateStateIfChanged(composer, ComposeNodeFns.SET_MODIFIER, modifierFinal);
            composer.startReplaceGroup(-1491001814);
            int size2 = itemList3.size();
            for (int i5 = 0; i5 < size2; i5++) {
                Object p02 = itemList3.get(i5);
                composer.startMovableGroup(keyGenerator.invoke(p02), 1908315325, null, 0);
                ComposableContent itemContent = (ComposableContent) mutableScatterMap2.get(p02);
                if (itemContent == null) {
                    composer.startReplaceGroup(-971711888);
                } else {
                    composer.startReplaceGroup(1908317105);
                    itemContent.invoke(composer, 0);
                }
                composer.endGroup(false);
                composer.endGroup(false);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        }
        ScopeUpdate scopeUpdateS = composer.endRestartGroup();
        // The restart block recomposes with the same arguments and flags.
        if (scopeUpdateS != null) {
            scopeUpdateS.block =
                    new ComposeSelectionRowLambda(
                            selectionState,
                            modifier,
                            function1,
                            selectionConfig,
                            keyGenerator,
                            content,
                            i
                    );
        }
    }

    /**
     * The selectionConfig and keyGenerator arguments are used only when the call is skipped. A
     * full run always passes SelectionDefaults.DEFAULT and IdentityKey.INSTANCE, and the flag bits
     * for both are forced on.
     */
    public static final void ComposeSelectionItem(
            Integer num,
            UiModifier modifier,
            Function1Type function1,
            SelectionConfig selectionConfig,
            String str,
            Function1Type keyGenerator,
            ComposableLambda2 content,
            ComposerScope composer,
            int i) {
        int i2;

        composer.startRestartGroup(2132720749);
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? composer.changed(num) : composer.changedInstance(num)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(modifier) ? 32 : 16;
        }
        int i3 = ((i & 384) == 0 ? i2 | (composer.changedInstance(function1) ? 256 : 128) : i2) | 3072;
        int i4 = ((i & 24576) == 0 ? i3 | (composer.changed(str) ? 16384 : 8192) : i3) | 196608;
        if ((i & 1572864) == 0) {
            i4 |= composer.changedInstance(content) ? 1048576 : 524288;
        }
        SelectionConfig selectionConfigT;
        Function1Type usedKeyGenerator;
        if ((599187 & i4) == 599186 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            selectionConfigT = selectionConfig;
            usedKeyGenerator = keyGenerator;
        } else {
            selectionConfigT = SelectionDefaults.DEFAULT;
            IdentityKey identityKey = IdentityKey.INSTANCE;
            int i5 = i4 & 14 | i4 >> 9 & 112;
            int defaultFlags = ComposeStateHelper.DEFAULT_FLAGS;
            Object mValidator = composer.rememberedValue();
            EmptySlot emptySlot = Slots.EMPTY;
            // The SelectionState is created once, with the first num and str. Later values reach
            // it only through animateTo.
            if (mValidator == emptySlot) {
                mValidator = new SelectionState(new ValueHolder(num), null, str);
                composer.updateRememberedValue(mValidator);
            }
            SelectionState selectionState = (SelectionState) mValidator;
            selectionState.animateTo(num, composer, i5 & 14 | (i5 & 8 | 48));
            Object objectI4 = composer.rememberedValue();
            if (objectI4 == emptySlot) {
                objectI4 = new DisposeAction(6, selectionState);
                composer.updateRememberedValue(objectI4);
            }
            FieldValidator.attach(selectionState, (Function1Type) objectI4, composer);
            int i6 = i4 >> 3;
            ComposeSelectionRow(
                    selectionState,
                    modifier,
                    function1,
                    selectionConfigT,
                    identityKey,
                    content,
                    composer,
                    i4 & 8176 | 57344 & i6 | i6 & 458752
            );
            usedKeyGenerator = identityKey;
        }
        ScopeUpdate scopeUpdateS = composer.endRestartGroup();
        if (scopeUpdateS != null) {
            scopeUpdateS.block = new ComposableLambdaWrapper(
                    num,
                    modifier,
                    function1,
                    selectionConfigT,
                    str,
                    usedKeyGenerator,
                    content,
                    i
            );
        }
    }

    /**
     * Builds a channel from a capacity code. -2 uses the default capacity, and -1 needs the
     * suspend policy and keeps only the newest element. For 0 with a non-suspend policy the buffer
     * becomes one slot. Integer.MAX_VALUE ignores the overflow policy.
     */
    public static ChannelImpl createChannel(int i, int i2, ContinuationScope overflow) {
        ContinuationScope suspendPolicy = ContinuationScope.SUSPEND;
        // Bit 2 of i2 means overflow was not given, so SUSPEND is used.
        if ((i2 & 2) != 0) {
            overflow = suspendPolicy;
        }
        ChannelImpl bufferedChannel;
        if (i != -2) {
            if (i != -1) {
                bufferedChannel = i != 0
                        ? i != Integer.MAX_VALUE ? overflow == suspendPolicy ? new ChannelImpl(i, null) : new LinkedBufferChannel(i, overflow, null)
                        : new ChannelImpl(Integer.MAX_VALUE, null) : overflow == suspendPolicy ? new ChannelImpl(0, null) : new LinkedBufferChannel(1, overflow, null);
            } else {
                if (overflow != suspendPolicy) {
                    String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                    throw new IllegalArgumentException(message);
                }
                bufferedChannel = new LinkedBufferChannel(1, ContinuationScope.DROP_OLDEST, null);
            }
        } else if (overflow == suspendPolicy) {
            Object marker = ChannelImpl.MARKER;
            ChannelDefaults.INSTANCE.getClass();
            int capacity = DefaultScope.CAPACITY;
            bufferedChannel = new ChannelImpl(capacity, null);
        } else {
            bufferedChannel = new LinkedBufferChannel(1, overflow, null);
        }
        return bufferedChannel;
    }

    /**
     * Without a ConnectivityManager, the network permission or a working monitor, this falls back
     * to ConstantMonitor(2).
     */
    public static final NetworkMonitor createNetworkMonitor(Context context, NetworkListener listener) {
        ConnectivityManager connectivityManager = androidx.core.content.ContextCompat.getSystemService(context, ConnectivityManager.class);
        if (connectivityManager != null && DialogHelper.checkPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            NetworkMonitor monitor;
            try {
                monitor = new ConnectivityMonitor(connectivityManager, listener);
            } catch (Exception e) {
                monitor = new ConstantMonitor(2);
            }
            return monitor;
        }
        return new ConstantMonitor(2);
    }

    public static boolean anyMatch(Iterable iterable, CharPredicate predicate) {
        Iterator iterator = iterable.iterator();
        Guards.requireNonNull(predicate, "predicate");
        int index = -1;
        for (int i = 0; iterator.hasNext(); ++i) {
            if (predicate.apply(iterator.next())) {
                index = i;
                break;
            }
        }
        return index != -1;
    }

    /**
     * Sets the night mode to 2 when dark mode is enabled and 1 otherwise.
     */
    public static void applyDarkModeSetting(Context context) {
        boolean darkMode = context.getApplicationContext().getSharedPreferences("theme_prefs", 0).getBoolean("dark_mode_enabled", false);
        int i = darkMode ? 2 : 1;
        SerialExecutor serialExecutor = ThemeDelegate.serialExecutor;
        // Delegates are only touched when the mode actually changes.
        if ((i == -1 || i == 0 || i == 1 || i == 2 || i == 3) && ThemeDelegate.nightMode != i) {
            ThemeDelegate.nightMode = i;
            Object obj = ThemeDelegate.LOCK;
            synchronized (obj) {
                DelegateSet delegates = ThemeDelegate.activeDelegates;
                delegates.getClass();
                DelegateSetIterator iterator = new DelegateSetIterator(delegates);
                while (iterator.hasNext()) {
                    ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) iterator.next()).get();
                    // Delegates whose weak references have been cleared are skipped.
                    if (delegate != null) {
                        ((ThemeDelegateImpl) delegate).applyDayNight(true, true);
                    }
                }
            }
        }
    }

    /**
     * The channel is created only when it is missing, so calling this again changes nothing.
     */
    public static NotificationArgs buildUploadNotification(Context context, PendingUpload upload) {
        NotificationChannel notificationChannelBuild;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager != null && notificationManager.getNotificationChannel("listing_uploads") == null) {
            notificationChannelBuild = new NotificationChannel("listing_uploads", context.getString(R.string.lu_channel_name), 2);
            notificationChannelBuild.setDescription(context.getString(R.string.lu_channel_desc));
            notificationManager.createNotificationChannel(notificationChannelBuild);
        }
        Intent intent = new Intent(context, MyProductsActivity.class);
        intent.addFlags(335544320);
        NotificationArgs b = new NotificationArgs(context, "listing_uploads");
        b.notification.icon = R.drawable.ic_stat_eltatro;
        b.color = androidx.core.content.ContextCompat.getColor(context, R.color.terracotta);
        b.setFlag(8, true);
        b.priority = -1;
        b.category = "progress";
        // The request code is per listing, so each listing gets its own PendingIntent.
        b.contentIntent = PendingIntent.getActivity(context, notificationIdFor(upload.listingId), intent, 201326592);
        return b;
    }

    /**
     * Binds args to 1-based indexes, and a null array binds nothing. Float is widened to double,
     * Boolean binds as 1 or 0, and any other type throws.
     */
    public static void bindArgs(SqlBinder supportSQLiteProgram, Object[] objArr) {
        if (objArr == null) {
            return;
        }
        int i = 0;
        for (Object obj : objArr) {
            i++;
            if (obj == null) {
                supportSQLiteProgram.bindNull(i);
            } else if (obj instanceof byte[]) {
                supportSQLiteProgram.bindBlob(i, (byte[]) obj);
            } else if (obj instanceof Float) {
                supportSQLiteProgram.bindDouble(((Number) obj).floatValue(), i);
            } else if (obj instanceof Double) {
                supportSQLiteProgram.bindDouble(((Number) obj).doubleValue(), i);
            } else if (obj instanceof Long) {
                supportSQLiteProgram.bindLong(((Number) obj).longValue(), i);
            } else if (obj instanceof Integer) {
                supportSQLiteProgram.bindLong(((Number) obj).intValue(), i);
            } else if (obj instanceof Short) {
                supportSQLiteProgram.bindLong(((Number) obj).shortValue(), i);
            } else if (obj instanceof Byte) {
                supportSQLiteProgram.bindLong(((Number) obj).byteValue(), i);
            } else if (obj instanceof String) {
                supportSQLiteProgram.bindString(i, (String) obj);
            } else if (obj instanceof Boolean) {
                supportSQLiteProgram.bindLong(((Boolean) obj).booleanValue() ? 1L : 0L, i);
            } else {
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
        }
    }

    /**
     * Undoes an upload. It cancels the unique work, drops the stored entry, deletes the staged
     * media and removes the notification.
     */
    public static void cancelListingUpload(Context context, String listingId) {
        UploadWorkManager workManager = UploadWorkManager.getInstance(context.getApplicationContext());
        String strF = ViewInflater.concat("listing-upload-", listingId);
        CancelRunnable cancelRunnable = new CancelRunnable(workManager, strF, true);
        workManager.taskExecutor.execute(cancelRunnable);
        PendingListingStore pendingListingStoreC = PendingListingStore.getInstance(context);
        // The entry is removed and saved while holding the store's lock. The store is saved even
        // when no entry was found.
        synchronized (pendingListingStoreC) {
            PendingUpload pendingUpload = pendingListingStoreC.find(listingId);
            if (pendingUpload != null) {
                pendingListingStoreC.entries.remove(pendingUpload);
            }
            pendingListingStoreC.persist(true);
        }
        File pendingUploadFile = getPendingUploadFile(context, listingId);
        // Only files directly inside the folder are deleted, which covers what stageMedia writes.
        File[] fileArrListFiles = pendingUploadFile.listFiles();

        if (fileArrListFiles != null) {
            for (File file : fileArrListFiles) {
                file.delete();
            }

        }
        pendingUploadFile.delete();
        NotificationHelper notificationHelper = new NotificationHelper(context);
        int iNotificationIdFor = notificationIdFor(listingId);
        NotificationManager notificationManager = notificationHelper.manager;
        notificationManager.cancel(null, iNotificationIdFor);
    }

    /**
     * Copies src to dest using a 64 KiB buffer and returns dest's path. On IOException it returns
     * src's path instead, and dest may be left partly written.
     */
    public static String copyFileOrFallback(File src, File dest) {
        try (InputStream fileInputStream = new FileInputStream(src)) {
            try (OutputStream fileOutputStream = new FileOutputStream(dest)) {
                byte[] bArr = new byte[65536];
                while (true) {
                    int i = fileInputStream.read(bArr);
                    if (i == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, i);
                }
                return dest.getAbsolutePath();
            }
        } catch (IOException e) {
            Log.w("ListingUploads", "copy failed, using original " + src + ": " + e.getMessage());
            return src.getAbsolutePath();
        }
    }

    /**
     * Copies local photo and video files into the listing's folder and records their paths and
     * combined size. Input that is not local gives a null path.
     */
    public static void stageMedia(Context context, PendingUpload upload, String photoPath, String videoPath) {
        File pendingUploadFile = getPendingUploadFile(context, upload.listingId);
        pendingUploadFile.mkdirs();
        File file = isLocalPath(photoPath) ? new File(pendingUploadFile, "photo.jpg") : null;
        upload.photoPath = isLocalPath(photoPath) ? copyFileOrFallback(photoPath.startsWith("/") ? new File(photoPath) : new File(Uri.parse(photoPath).getPath()), file) : null;
        File file3 = isLocalPath(videoPath) ? new File(pendingUploadFile, "video.mp4") : null;
        upload.videoPath = isLocalPath(videoPath) ? copyFileOrFallback(videoPath.startsWith("/") ? new File(videoPath) : new File(Uri.parse(videoPath).getPath()), file3) : null;
        // A null or missing file counts as 0 bytes.
        long jFileLength = fileLength(upload.photoPath);
        upload.totalBytes = fileLength(upload.videoPath) + jFileLength;
    }

    public static final NetworkMonitorHolder createBrowserDatabase(Context context) {
        SnapshotPolicies policy = new SnapshotPolicies(context);
        // Below API 31 the config value is 0.
        PlatformConfig config = new PlatformConfig(Build.VERSION.SDK_INT >= 31 ? Api31Helper.INSTANCE.valueFor(context) : 0);
        return new NetworkMonitorHolder(policy, config);
    }

    /**
     * Reading requires an attached node, and a detached node throws.
     */
    public static final Object readCompositionLocal(RenderStateSource delegatableNode, LocalKey key) {
        if (!((Node) delegatableNode).node.attached) {
            Guards.illegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.");
            throw null;
        }
        LocalMap localMap = (LocalMap) DateUtils2.requireLayoutNode(delegatableNode).localMap;
        localMap.getClass();
        return DialogHelper.read(localMap, key);
    }

    /**
     * Parses the text between start (inclusive) and end (exclusive) as an IPv6 address, or returns
     * null if it is malformed. b counts the bytes written so far, compress is the byte offset
     * where a "::" was seen, and groupStart is where the current group's text begins.
     */
    public static final InetAddress parseIpv6(int start, int end, String s) {
        try {
            byte[] address = new byte[16];
            int pos = start;
            int b = 0;
            int compress = -1;
            int groupStart = -1;
            while (pos < end) {
                if (b == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                if (afterColons <= end && StringParsing.startsWithAt(pos, s, "::", false)) {
                    // Only one "::" is allowed; a second one makes the whole text invalid.
                    if (compress != -1) {
                        return null;
                    }
                    // A "::" always stands for at least one zero group, so it reserves two bytes
                    // before compress is recorded. In "1::2", the 1 fills bytes 0-1, the "::"
                    // moves b to 4 with compress = 4, and the 2 lands in bytes 4-5.
                    b += 2;
                    if (afterColons == end) {
                        compress = b;
                        break;
                    }
                    compress = b;
                    groupStart = afterColons;
                } else {
                    if (b != 0) {
                        if (!StringParsing.startsWithAt(pos, s, ":", false)) {
                            // A dot after a group means the text from groupStart onward is a
                            // dotted IPv4 tail. That tail is parsed again as decimal, starting at
                            // the bytes of the group just written.
                            if (StringParsing.startsWithAt(pos, s, ".", false)) {
                                // embedded IPv4 address replaces the last parsed group
                                int v4Start = b - 2;
                                int v4Pos = v4Start;
                                int digitsEnd;
                                for (; groupStart < end; groupStart = digitsEnd) {
                                    if (v4Pos == 16) {
                                        return null;
                                    }
                                    if (v4Pos != v4Start) {
                                        if (s.charAt(groupStart) != '.') {
                                            return null;
                                        }
                                        groupStart++;
                                    }
                                    int octet = 0;
                                    for (digitsEnd = groupStart; digitsEnd < end; digitsEnd++) {
                                        char charAt = s.charAt(digitsEnd);
                                        if (Checks.compare(charAt, 48) < 0 || Checks.compare(charAt, 57) > 0) {
                                            break;
                                        }
                                        if (octet == 0 && groupStart != digitsEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + charAt - 48;
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }
                                    if (digitsEnd - groupStart == 0) {
                                        return null;
                                    }
                                    address[v4Pos] = (byte) octet;
                                    v4Pos++;
                                }
                                // The dotted tail must fill exactly four bytes, which is the two
                                // already counted plus two more. Three or five octets fall through
                                // to null.
                                if (v4Pos == b + 2) {
                                    b += 2;
                                    break;
                                }
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupStart = pos;
                }
                pos = groupStart;
                int value = 0;
                for (; pos < end; pos++) {
                    int digit = DurationParser.hexDigit(s.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    value = (value << 4) + digit;
                }
                int groupLength = pos - groupStart;
                // Each hex group has one to four digits, so an empty group or "12345" is rejected.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int next = b + 1;
                address[b] = (byte) (value >>> 8 & 0xff);
                b += 2;
                address[next] = (byte) (value & 0xff);
            }
            // A short address is valid only if it had a "::". The bytes after compress move to the
            // end and the gap is zero-filled. For "1::2", b = 6 and tail = 2, so bytes 4-5 move to
            // 14-15 and bytes 4-13 are cleared, which gives 1:0:0:0:0:0:0:2.
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                int tail = b - compress;
                System.arraycopy(address, compress, address, 16 - tail, tail);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Deletes everything under path but not path itself. A path that does not exist is a no-op.
     */
    public static final void deleteRecursively(FileSystemAccess fileSystemAccess, FsPath path) {
        try {
            List list;
            try {
                // lets the checked exception be caught although the call does not declare it
                if (false) {
                    throw (FileNotFoundException) null;
                }
                list = fileSystemAccess.list(path);
            } catch (FileNotFoundException ex) {
                return;
            }
            IOException ex2 = null;
            for (FsPath path2 : (List<FsPath>) list) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Each child directory is emptied before the child itself is deleted.
                    if (fileSystemAccess.metadata(path2).isDirectory) {
                        deleteRecursively(fileSystemAccess, path2);
                    }
                    fileSystemAccess.delete(path2);
                } catch (IOException ex3) {
                    if (ex2 == null) {
                        ex2 = ex3;
                    }
                }
            }
            // A failure does not stop the loop. Every child is attempted, and then the first
            // IOException is thrown.
            if (ex2 != null) {
                throw ex2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isHdrSupported(Context context) {
        DisplayManager systemService = (DisplayManager) context.getSystemService("display");
        // Only display 0 is checked, and only HDR type 1 counts.
        Display display2 = systemService != null ? systemService.getDisplay(0) : null;
        if (display2 != null && display2.isHdr()) {
            Display.HdrCapabilities hdrCapabilities = display2.getHdrCapabilities();
            if (hdrCapabilities == null) {
                return false;
            }
            for (int iIntValue : hdrCapabilities.getSupportedHdrTypes()) {
                if (iIntValue == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void showCompletedNotification(Context context, PendingUpload upload) {
        boolean zEquals = "ADD".equals(upload.mode);
        NotificationArgs b = buildUploadNotification(context, upload);
        int i = zEquals ? R.string.lu_live_title : R.string.lu_updated_title;
        Object[] objArr = {upload.title};
        String string = context.getString(i, objArr);
        b.title = NotificationArgs.limitText(string);
        String string2 = context.getString(zEquals ? R.string.lu_live_text : R.string.lu_updated_text);
        b.text = NotificationArgs.limitText(string2);
        b.setFlag(16, true);
        showNotification(context, upload.listingId, b);
    }

    /**
     * Queues ListingUploadWorker as unique work named "listing-upload-<id>", and i is passed to
     * UniqueWorkEnqueuer as is. cancelListingUpload uses the same name.
     */
    public static void enqueueUploadWork(int i, Context context, String str) {
        Set setP0 = ListingUploadHelperSets.toSet(new LinkedHashSet<>());
        InputConstraints workConstraints = new InputConstraints(2, false, false, false, false, -1L, -1L, setP0);
        OneTimeRequestBuilder oneTimeWorkRequest = new OneTimeRequestBuilder(0, ListingUploadWorker.class);
        oneTimeWorkRequest.spec.constraints = workConstraints;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Checks.requireParam(timeUnit, "timeUnit");
        oneTimeWorkRequest.backoffCriteriaSet = true;
        WorkSpecData workSpec = oneTimeWorkRequest.spec;
        workSpec.backoffPolicy = 1;
        long millis = timeUnit.toMillis(15L);
        String str2 = WorkSpecData.TAG;
        if (millis > 18000000L) {
            WorkLog.get().warning(str2, "Backoff delay duration exceeds maximum value");
        }
        if (millis < 10000L) {
            WorkLog.get().warning(str2, "Backoff delay duration less than minimum value");
        }
        // The backoff delay is clamped to 10 s-5 h (18 000 000 ms), and the 15 s requested here
        // lies inside that range.
        workSpec.backoffDelay = VideoHelper.clamp(millis, 10000L, 18000000L);

        HashMap map = new HashMap<>();
        map.put("id", str);
        InputData inputData = new InputData(map);
        InputData.validate(inputData);
        oneTimeWorkRequest.spec.input = inputData;
        oneTimeWorkRequest.tags.add("listing-upload");
        UploadWorkRequest uploadWorkRequest = (UploadWorkRequest) oneTimeWorkRequest.build();
        UploadWorkManager workManager = UploadWorkManager.getInstance(context.getApplicationContext());
        String strF = ViewInflater.concat("listing-upload-", str);
        List listSingletonList = Collections.singletonList(uploadWorkRequest);
        new UniqueWorkEnqueuer(workManager, strF, i, listSingletonList).enqueue();
    }

    /**
     * Matching is exact and case-sensitive, and an unknown value throws IOException.
     */
    public static HttpProtocol parseProtocol(String str) throws IOException {
        if (str.equals("http/1.0")) {
            return HttpProtocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return HttpProtocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return HttpProtocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return HttpProtocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return HttpProtocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return HttpProtocol.QUIC;
        }
        throw new IOException("Unexpected protocol: " + str);
    }

    /**
     * Returns -1 when i is outside 0-2 or i2 / 2 is outside 0-18. Worked values: (0, 4) gives 48 *
     * 4 = 192, (1, 5) gives (1 + 104) * 2 = 210, and (2, 0) gives 32 * 6 = 192.
     */
    public static int mp3FrameLength(int i, int i2) {
        int i3 = i2 / 2;
        if (i < 0 || i >= 3 || i2 < 0 || i3 >= 19) {
            return -1;
        }
        int i4 = sampleRatesMpeg1[i];
        // For this rate the odd/even bit of i2 adds one unit before the result is doubled.
        if (i4 == 44100) {
            return ((i2 % 2) + bitrateTableFrame[i3]) * 2;
        }
        int i5 = bitrateTable[i3];
        return i4 == 32000 ? i5 * 6 : i5 * 4;
    }

    /**
     * Returns an empty set, never null, if the platform method is missing, returns null or returns
     * anything other than int arrays.
     */
    public static Set getEmojiConsistencySet() {
        try {
            Object objInvoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null).invoke(null, null);
            if (objInvoke == null) {
                return Collections.emptySet();
            }
            Set set = (Set) objInvoke;
            Iterator it = set.iterator();
            while (it.hasNext()) {
                if (!(it.next() instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return set;
        } catch (Throwable unused) {
            return Collections.emptySet();
        }
    }

    public static Object firstOrDefault(Iterable iterable, Object defaultValue) {
        Iterator iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    /**
     * An empty List or an empty iterator throws NoSuchElementException. Anything that is not a
     * List is walked to its end.
     */
    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator iterator = iterable.iterator();
        Object element;
        do {
            element = iterator.next();
        } while (iterator.hasNext());
        return element;
    }

    public static Object singleElement(FiniteList list) {
        ListCursorIterator listIterator = list.listIterator(0);
        Object element = listIterator.next();
        if (!listIterator.hasNext()) {
            return element;
        }
        StringBuilder sb = new StringBuilder("expected one element but was: <");
        sb.append(element);

        // The message lists at most five elements and then "...".
        for (int i = 0; i < 4 && listIterator.hasNext(); i++) {
            sb.append(", ");
            sb.append(listIterator.next());
        }
        if (listIterator.hasNext()) {
            sb.append(", ...");
        }
        sb.append('>');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The same id is used for the queued, progress and completed notifications, so each one
     * replaces the last. It is also the PendingIntent request code.
     */
    public static int notificationIdFor(String listingId) {
        return ("listing_upload_" + listingId).hashCode();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
