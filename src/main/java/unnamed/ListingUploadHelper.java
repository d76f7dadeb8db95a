/*
 * Coordinates background posting and editing of listings. enqueueListingUpload and
 * enqueueListingEdit build an ImageSource job, serialize the product with Gson, copy local media
 * into a per-listing staging directory, save the job in PendingListingStore and schedule
 * ListingUploadWorker through WorkManager. The work name, staging directory, notification id and
 * PendingIntent request code all derive from the listing id; that is how cancelListingUpload finds
 * each of them, and how the queued, progress and completed notifications replace one another.
 * Alongside that flow sit independent static utilities: lenient formatting, host canonicalization
 * with IPv6 parsing, coroutine channel construction, SQLite argument binding, theme wrapping,
 * recursive deletion and iterable helpers.
 */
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media3.common.PlaybackParameters;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.eltatro.R;
import com.eltatro.activities.MyProductsActivity;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.utils.ListingUploadWorker;
import com.eltatro.utils.PendingListingStore;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.gson.Gson;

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

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

import okhttp3.Protocol;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.FileSystem;
import okio.Path;

/**
 * Every helper is static; an instance is needed only for the abstract bindTo.
 */
public abstract class ListingUploadHelper {

    /**
     * Both Boolean fields are null until hasWatchOrCnGoogle first runs; afterwards the
     * PackageManager answer is reused for the life of the process.
     */
    public static Boolean watchDevice;
    public static Boolean cnGoogleFeature;
    public static final int[] layerCodes = {1, 2, 3, 6};

    /**
     * Indexed by the first argument of mp3FrameLength; only 44100 and 32000 are compared there,
     * and any other entry takes the times-four branch.
     */
    public static final int[] sampleRatesMpeg1 = {48000, 44100, 32000};

    public static final int[] sampleRatesMpeg2 = {24000, 22050, 16000};

    public static final int[] channelCounts = {2, 1, 2, 3, 3, 4, 4, 5};

    /**
     * bitrateTable and bitrateTableFrame both have 19 entries, which is why mp3FrameLength rejects
     * a half-index of 19 or more.
     */
    public static final int[] bitrateTable = {
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    };

    public static final int[] bitrateTableFrame = {
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
    };

    public static Boolean cachedFlagN;
    public static Boolean cachedFlagO;

    /**
     * Speed and pitch both 1.0.
     */
    public static final PlaybackParameters defaultParams = new PlaybackParameters(1.0F, 1.0F);

    /**
     * resolveThemedContext reads index 0 (platform theme) and index 1 (app theme) from this array,
     * and index 0 of themeOverlayAttrs.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] themeOverlayAttrs = {R.attr.materialThemeOverlay};

    public abstract void bindTo(RequestInvocation.Parts writer, Object obj);

    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("file://") || path.startsWith("/"));
    }

    public static boolean hasWatchOrCnGoogle(Context context) {
        PackageManager pm = context.getPackageManager();
        // Each feature lookup runs once; later calls read the cached Boolean.
        if (watchDevice == null) {
            watchDevice = pm.hasSystemFeature("android.hardware.type.watch");
        }
        watchDevice.booleanValue();
        if (cnGoogleFeature == null) {
            cnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        // The result is true only when the cn.google feature is present and the device runs API
        // level 30 or higher.
        if (cnGoogleFeature && Build.VERSION.SDK_INT >= 30) {
            return true;
        }
        return false;
    }

    public static File getPendingUploadFile(Context ctx, String listingId) {
        File base = new File(ctx.getFilesDir(), "pending_uploads");
        // Every character outside letters, digits, underscore and hyphen becomes an underscore, so
        // "ab/c.d" maps to the directory "ab_c_d" and cannot name a path outside pending_uploads.
        // Ids differing only in such characters share one directory, and a null id throws. The
        // directory is not created here; stageMedia calls mkdirs.
        String safeId = listingId.replaceAll("[^A-Za-z0-9_-]", "_");
        return new File(base, safeId);
    }

    public static Lazy createLazyValue(Function0 initializer) {
        Checks.requireParam(initializer, "initializer");
        // LazyKt.lazy with no mode argument gives a synchronized lazy, so the initializer runs at
        // most once even when several threads read the value.
        Lazy lazy = LazyKt.lazy(initializer);
        return lazy;
    }

    public static long fileLength(String path) {
        // Null gives 0, and File.length also yields 0 for a missing file, so absent media adds
        // nothing to a byte total.
        return path == null ? 0L : new File(path).length();
    }

    /**
     * Works in two passes. The first converts every argument to a String in place, overwriting the
     * caller's array; a toString that throws is logged and replaced by a "<Class@hash threw
     * Exception>" marker instead of propagating. The second replaces each "%s" in order. Extra
     * "%s" stay literal and extra arguments are appended in brackets: template "a %s b %s" with
     * [1] gives "a 1 b %s", and template "x" with [1, 2] gives "x [1, 2]". A null template is
     * treated as "null".
     */
    public static String formatMessage(String template, Object... args) {
        String edge = String.valueOf(template);
        int i = 0;
        int a = 0;
        while (a < args.length) {
            Object obj = args[a];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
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
        // The initial capacity guesses 16 characters per argument; the builder still grows if that
        // is short.
        StringBuilder sb = new StringBuilder(args.length * 16 + edge.length());
        int a2 = 0;
        while (true) {
            if (i >= args.length) {
                break;
            }
            // Searching from a2 starts just past the placeholder consumed last, so each "%s" is
            // matched once.
            int iIndexOf = edge.indexOf("%s", a2);
            if (iIndexOf == -1) {
                break;
            }
            sb.append((CharSequence) edge, a2, iIndexOf);
            sb.append(args[i]);
            i++;
            a2 = iIndexOf + 2;
        }
        // Copies the rest of the template after the last substituted placeholder, including any
        // unmatched "%s".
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

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * The notification id comes from the listing id, so each later call for the same listing
     * replaces the earlier notification rather than adding one. A SecurityException from posting
     * is swallowed, so the upload flow continues without a visible notification.
     */
    public static void showNotification(Context context, String listingId, NotificationCompat.Builder b) {
        try {
            NotificationManagerCompat.from(context).notify(notificationIdFor(listingId), b.build());
        } catch (SecurityException e) {
        }
    }

    public static void showProgressNotification(Context context, ImageSource upload) {
        int iA = upload.progressPercent();
        // Stage "publish" shows the publishing text and "video" shows the video percentage; every
        // other stage value, null included, falls to the photo text.
        String string = "publish".equals(upload.stage) ? context.getString(R.string.lu_progress_publishing) : "video".equals(upload.stage) ? context.getString(R.string.lu_progress_video, Integer.valueOf(iA)) : context.getString(R.string.lu_progress_photo, Integer.valueOf(iA));
        boolean zEquals = "publish".equals(upload.stage);
        NotificationCompat.Builder b = buildUploadNotification(context, upload);
        int i = "ADD".equals(upload.action) ? R.string.lu_posting_title : R.string.lu_updating_title;
        Object[] objArr = {upload.title};
        String string2 = context.getString(i, objArr);
        b.setContentTitle(string2);
        b.setContentText(string);
        // During "publish" the bar is indeterminate, so no percentage is drawn.
        b.setProgress(100, iA, zEquals);
        // Ongoing keeps the user from dismissing it while work is in progress.
        b.setOngoing(true);
        showNotification(context, upload.id, b);
    }

    /**
     * Walks from the end down to index i2 + 1, removing elements the predicate accepts, then
     * removes every element from i2 - 1 down to i without testing them. The element at i2 is
     * neither tested nor removed. Going backwards keeps indexes not yet visited from shifting.
     * Example: [a, b, c, d, e] with i = 1 and i2 = 2 tests e and d, then removes b. The list must
     * support remove.
     */
    public static void removeIfInRange(List<?> list, Predicate predicate, int i, int i2) {
        for (int i3 = list.size() - 1; i3 > i2; i3--) {
            if (predicate.apply(list.get(i3))) {
                list.remove(i3);
            }
        }
        for (int i4 = i2 - 1; i4 >= i; i4--) {
            list.remove(i4);
        }
    }

    public static void enqueueListingUpload(Context context, Product product, String photoPath, String videoPath) {
        User loggedInUser = DataManager.getInstance().getLoggedInUser();
        ImageSource upload = new ImageSource();
        upload.id = product.getId();
        upload.action = "ADD";
        // Without a logged-in user, the product's owner id is recorded instead.
        upload.userId = loggedInUser != null ? loggedInUser.getUserId() : product.getOwnerId();
        upload.title = product.getName();
        System.currentTimeMillis();
        // An unset client request id defaults to the product id. The product passed in is modified
        // here and in the two steps below.
        if (product.getClientRequestId() == null) {
            product.setClientRequestId(product.getId());
        }
        // Local image and video references are blanked before serialization. productJson then
        // carries only remote URLs, while the local files travel through the job's photoPath and
        // videoPath.
        if (isLocalPath(product.getImageUrl())) {
            product.setImageUrl("");
        }
        if (isLocalPath(product.getVideoUrl())) {
            product.setVideoUrl(null);
        }
        // Serialized before stageMedia, so it holds the product as cleaned above, not the staged
        // paths.
        upload.productJson = new Gson().toJson(product);
        stageMedia(context, upload, photoPath, videoPath);
        // Only the listing id goes into the work's input data, so the full job is written to the
        // store before the work is scheduled.
        PendingListingStore.getInstance(context).upsertJob(upload);
        enqueueUploadWork(2, context, upload.id);
    }

    /**
     * Records the upload of an edited listing's new photo or video and schedules it; the worker
     * then updates the listing (action UPDATE) with the uploaded media.
     */
    public static void enqueueListingEdit(Context context, Product product, String photoPath, String videoPath) {
        User loggedInUser = DataManager.getInstance().getLoggedInUser();
        ImageSource upload = new ImageSource();
        upload.id = product.getId();
        upload.action = "UPDATE";
        upload.productId = product.getId();
        upload.userId = loggedInUser != null ? loggedInUser.getUserId() : product.getOwnerId();
        upload.title = product.getName();
        // Unlike the add path, the product is serialized as passed: local URLs are not blanked and
        // no client request id is set. productId is filled only on this path.
        upload.productJson = new Gson().toJson(product);
        stageMedia(context, upload, photoPath, videoPath);
        PendingListingStore.getInstance(context).upsertJob(upload);
        enqueueUploadWork(2, context, upload.id);
    }

    /**
     * Never returns normally; every call ends in IllegalArgumentException.
     */
    public static final void failWithMessage(String message) {
        Checks.requireParam(message, "message");
        throw new IllegalArgumentException(message);
    }

    public static final String canonicalizeHost(String str) {
        String address;
        Checks.requireParam(str, "<this>");
        if (str.contains(":")) {
            InetAddress inetAddressParseIpv6 = (str.startsWith("[") && str.endsWith("]")) ? parseIpv6(1, str.length() - 1, str) : parseIpv6(0, str.length(), str);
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
                // Finds the longest run of zero groups, counted in bytes. Runs shorter than 4
                // bytes (two groups) are ignored, and the strict comparison keeps the first of
                // equally long runs. For 2001:db8:0:0:0:0:0:1 the run starts at byte 4 and is 10
                // bytes long.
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
                    // Jumps past the run and past the nonzero group that ended it.
                    i3 = i5 + 2;
                }
                Buffer buffer2 = new Buffer();
                while (i < address2.length) {
                    // At the run's start one separator is written and the run skipped; the
                    // separator written before the next group supplies the second, so the example
                    // prints "2001:db8::1". A run reaching the end gets its second separator here,
                    // and a run at the start yields the leading "::".
                    if (i == i4) {
                        buffer2.writeByte(58);
                        i += i2;
                        if (i == 16) {
                            buffer2.writeByte(58);
                        }
                    } else {
                        if (i > 0) {
                            buffer2.writeByte(58);
                        }
                        // Each group is two bytes read big-endian and written in hex without
                        // leading zeros, so 0x0db8 prints as "db8".
                        buffer2.writeHexadecimalUnsignedLong(((address2[i + 1] & 255) | ((address2[i] & 255) << 8)));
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
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // the catch below turns that into null.
                String ascii = IDN.toASCII(str);
                Checks.requireValue(ascii, "toASCII(host)");
                // Locale.US keeps lowercasing independent of the device locale, where some
                // languages map letters such as "I" differently.
                Locale locale = Locale.US;
                Checks.requireValue(locale, "US");
                String lowerCase = ascii.toLowerCase(locale);
                Checks.requireValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");

                // An empty result is rejected.
                if (lowerCase.length() == 0) {
                    return null;
                }
                int length2 = lowerCase.length();
                for (int i7 = 0; i7 < length2; i7++) {
                    char cCharAt = lowerCase.charAt(i7);
                    // Rejects control characters up to 31, everything from 127 up, and space plus
                    // the listed URL delimiters, so the result cannot split a URL into other
                    // parts.
                    if (Checks.compare(cCharAt, 31) <= 0 || Checks.compare(cCharAt, 127) >= 0 || " #%/:?@[\\]".indexOf(cCharAt) != -1) {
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

    /**
     * Shows the waiting state: the same title as the progress view, the waiting text also in
     * big-text style, and a determinate bar at the job's current percentage. It is not ongoing, so
     * the user may dismiss it.
     */
    public static void showQueuedNotification(Context context, ImageSource upload) {
        NotificationCompat.Builder b = buildUploadNotification(context, upload);
        int i = "ADD".equals(upload.action) ? R.string.lu_posting_title : R.string.lu_updating_title;
        Object[] objArr = {upload.title};

        String string = context.getString(i, objArr);
        b.setContentTitle(string);
        String string2 = context.getString(R.string.lu_waiting);
        b.setContentText(string2);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(context.getString(R.string.lu_waiting));
        b.setStyle(style);
        int iA = upload.progressPercent();
        b.setProgress(100, iA, false);
        b.setOngoing(false);
        showNotification(context, upload.id, b);
    }

    /**
     * Reads materialThemeOverlay from the view attributes, defStyleAttr i and defStyleRes i2. With
     * no overlay, or when the context is already a ContextThemeWrapper on that same overlay, the
     * original context is returned, so nested calls do not wrap twice. Otherwise the overlay is
     * wrapped first and the view's own theme is applied on top with force set, so an explicit
     * theme attribute wins over the overlay.
     */
    public static Context resolveThemedContext(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeOverlayAttrs, i, i2);
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(0, 0);
        typedArrayObtainStyledAttributes.recycle();
        boolean z = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        if (resourceId == 0 || z) {
            return context;
        }
        Context themeContextWrapper = new ContextThemeWrapper(context, resourceId);
        TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = typedArrayObtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = typedArrayObtainStyledAttributes2.getResourceId(1, 0);
        typedArrayObtainStyledAttributes2.recycle();
        // android:theme takes precedence; the app's theme attribute is used only when the platform
        // one is absent.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            themeContextWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return themeContextWrapper;

    }

    /**
     * Capacity i uses the coroutine sentinels handled below: -2 buffered, -1 conflated, 0
     * rendezvous, Integer.MAX_VALUE unlimited, and anything else a fixed size. Bit 2 of i2
     * replaces the given overflow policy with SUSPEND. A non-suspending policy turns a rendezvous
     * or buffered request into a one-slot ConflatedBufferedChannel, and a fixed size into a
     * ConflatedBufferedChannel of that size. Conflated with such a policy throws, and unlimited
     * ignores the policy. Example: i = 0 with DROP_LATEST gives ConflatedBufferedChannel(1,
     * DROP_LATEST).
     */
    public static BufferedChannel createChannel(int i, int i2, BufferOverflow overflow) {
        BufferOverflow suspendPolicy = BufferOverflow.SUSPEND;
        if ((i2 & 2) != 0) {
            overflow = suspendPolicy;
        }
        BufferedChannel bufferedChannel;
        if (i != -2) {
            if (i != -1) {
                bufferedChannel = i != 0
                        ? i != Integer.MAX_VALUE ? overflow == suspendPolicy ? new BufferedChannel(i, null) : new ConflatedBufferedChannel(i, overflow, null)
                        : new BufferedChannel(Integer.MAX_VALUE, null) : overflow == suspendPolicy ? new BufferedChannel(0, null) : new ConflatedBufferedChannel(1, overflow, null);
            } else {
                if (overflow != suspendPolicy) {
                    String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                    throw new IllegalArgumentException(message);
                }
                bufferedChannel = new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null);
            }
        } else if (overflow == suspendPolicy) {
            Object marker = BufferedChannelKt.BUFFERED;
            Channel.Factory.getClass();
            // The buffered sentinel resolves to the library's default capacity rather than a fixed
            // number here.
            int capacity = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
            bufferedChannel = new BufferedChannel(capacity, null);
        } else {
            bufferedChannel = new ConflatedBufferedChannel(1, overflow, null);
        }
        return bufferedChannel;
    }

    /**
     * Stops at the first match; an empty iterable gives false.
     */
    public static boolean anyMatch(Iterable iterable, Predicate predicate) {
        Iterator iterator = iterable.iterator();
        Preconditions.checkNotNull(predicate, "predicate");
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
     * A missing preference counts as disabled. setDefaultNightMode is process-wide, so the choice
     * applies to every AppCompat activity, not only the caller's.
     */
    public static void applyDarkModeSetting(Context context) {
        boolean darkMode = context.getApplicationContext().getSharedPreferences("theme_prefs", 0).getBoolean("dark_mode_enabled", false);
        int i = darkMode ? 2 : 1;
        AppCompatDelegate.setDefaultNightMode(i);
    }

    /**
     * Creates the "listing_uploads" channel on first use and leaves an existing one untouched.
     * Edits to its name, description or importance here therefore reach only installs where the
     * channel does not exist yet.
     */
    public static NotificationCompat.Builder buildUploadNotification(Context context, ImageSource upload) {
        NotificationChannel notificationChannelBuild;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager != null && notificationManager.getNotificationChannel("listing_uploads") == null) {
            notificationChannelBuild = new NotificationChannel("listing_uploads", context.getString(R.string.lu_channel_name), 2);
            notificationChannelBuild.setDescription(context.getString(R.string.lu_channel_desc));
            notificationManager.createNotificationChannel(notificationChannelBuild);
        }
        Intent intent = new Intent(context, MyProductsActivity.class);
        intent.addFlags(335544320);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "listing_uploads");
        b.setSmallIcon(R.drawable.ic_stat_eltatro);
        b.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.terracotta));
        // Only the first post alerts, so each progress update replaces the notification silently.
        b.setOnlyAlertOnce(true);
        b.setPriority(-1);
        b.setCategory("progress");
        // Using the notification id as request code gives each listing its own PendingIntent
        // instead of one shared by all uploads.
        b.setContentIntent(PendingIntent.getActivity(context, notificationIdFor(upload.id), intent, 201326592));
        return b;
    }

    /**
     * Parameters are bound 1-based in array order, so objArr[0] fills the first placeholder, and a
     * null array binds nothing. Float is widened to double, every integer type to long, and
     * Boolean to 1 or 0. Any other type throws IllegalArgumentException naming its 1-based index,
     * and arguments bound before it stay bound.
     */
    public static void bindArgs(SupportSQLiteProgram supportSQLiteProgram, Object[] objArr) {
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
                supportSQLiteProgram.bindDouble(i, ((Number) obj).floatValue());
            } else if (obj instanceof Double) {
                supportSQLiteProgram.bindDouble(i, ((Number) obj).doubleValue());
            } else if (obj instanceof Long) {
                supportSQLiteProgram.bindLong(i, ((Number) obj).longValue());
            } else if (obj instanceof Integer) {
                supportSQLiteProgram.bindLong(i, ((Number) obj).intValue());
            } else if (obj instanceof Short) {
                supportSQLiteProgram.bindLong(i, ((Number) obj).shortValue());
            } else if (obj instanceof Byte) {
                supportSQLiteProgram.bindLong(i, ((Number) obj).byteValue());
            } else if (obj instanceof String) {
                supportSQLiteProgram.bindString(i, (String) obj);
            } else if (obj instanceof Boolean) {
                supportSQLiteProgram.bindLong(i, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else {
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
            }
        }
    }

    /**
     * Undoes the enqueue step by step using the same derived names: the unique work, the store
     * entry, the staged files and the notification. For an id with no job, the lookups simply find
     * nothing.
     */
    public static void cancelListingUpload(Context context, String listingId) {
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        String strF = "listing-upload-" + listingId;
        workManager.cancelUniqueWork(strF);
        PendingListingStore pendingListingStoreC = PendingListingStore.getInstance(context);
        // The monitor is held across find, remove and persist so they run as one unit against
        // other code that locks the same store.
        synchronized (pendingListingStoreC) {
            ImageSource pendingUpload = pendingListingStoreC.findJob(listingId);
            if (pendingUpload != null) {
                pendingListingStoreC.jobs.remove(pendingUpload);
            }
            pendingListingStoreC.persist(true);
        }
        File pendingUploadFile = getPendingUploadFile(context, listingId);
        // listFiles returns null when the directory does not exist. Only direct children are
        // deleted, which covers the flat photo.jpg and video.mp4 layout stageMedia writes;
        // File.delete on the directory fails quietly if anything is left.
        File[] fileArrListFiles = pendingUploadFile.listFiles();

        if (fileArrListFiles != null) {
            for (File file : fileArrListFiles) {
                file.delete();
            }

        }
        pendingUploadFile.delete();
        int iNotificationIdFor = notificationIdFor(listingId);
        NotificationManagerCompat.from(context).cancel(iNotificationIdFor);
    }

    /**
     * Streams src into dest through a 64 KiB buffer and returns dest's absolute path. Any
     * IOException while opening, reading or writing is logged, and the original file's path is
     * returned instead, so the upload can still read from src; dest may then hold a partial copy.
     * dest must not be null.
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

    public static void stageMedia(Context context, ImageSource upload, String photoPath, String videoPath) {
        File pendingUploadFile = getPendingUploadFile(context, upload.id);
        // The result of mkdirs is ignored; if the directory cannot be made, FileOutputStream fails
        // and copyFileOrFallback keeps the original path.
        pendingUploadFile.mkdirs();
        File file = isLocalPath(photoPath) ? new File(pendingUploadFile, "photo.jpg") : null;
        upload.photoPath = isLocalPath(photoPath) ? copyFileOrFallback(photoPath.startsWith("/") ? new File(photoPath) : new File(Uri.parse(photoPath).getPath()), file) : null;
        File file3 = isLocalPath(videoPath) ? new File(pendingUploadFile, "video.mp4") : null;
        upload.videoPath = isLocalPath(videoPath) ? copyFileOrFallback(videoPath.startsWith("/") ? new File(videoPath) : new File(Uri.parse(videoPath).getPath()), file3) : null;
        long jFileLength = fileLength(upload.photoPath);
        // Sums both sizes: a 2,000,000-byte photo and a 30,000,000-byte video give 32,000,000, and
        // no media gives 0.
        upload.totalBytes = fileLength(upload.videoPath) + jFileLength;
    }

    /**
     * Parses s from start (inclusive) to end (exclusive) into 16 bytes, returning null for
     * malformed input. b is the next byte to fill, compress the byte index recorded at "::", and
     * groupStart the first character of the current group. Each group is 1 to 4 hex digits stored
     * big-endian in two bytes; a dotted IPv4 tail may replace the last two groups. Example "1::2":
     * group 1 fills bytes 0-1, "::" advances b to 4 and sets compress to 4, and group 2 fills
     * bytes 4-5.
     */
    public static final InetAddress parseIpv6(int start, int end, String s) {
        try {
            byte[] address = new byte[16];
            int pos = start;
            int b = 0;
            int compress = -1;
            int groupStart = -1;
            while (pos < end) {
                // A ninth group would overflow the array, so the input is rejected.
                if (b == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                if (afterColons <= end && s.startsWith("::", pos)) {
                    if (compress != -1) {
                        return null;
                    }
                    // "::" always stands for at least one zero group, so b skips two bytes. For
                    // "::" alone the loop ends here and the zero fill below does the rest.
                    b += 2;
                    if (afterColons == end) {
                        compress = b;
                        break;
                    }
                    compress = b;
                    groupStart = afterColons;
                } else {
                    // After the first group a separator is required: ":" moves on, "." switches to
                    // IPv4, and anything else rejects.
                    if (b != 0) {
                        if (!s.startsWith(":", pos)) {
                            if (s.startsWith(".", pos)) {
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
                                        // A leading zero followed by more digits, as in "01", is
                                        // rejected; a lone "0" is allowed.
                                        if (octet == 0 && groupStart != digitsEnd) {
                                            return null;
                                        }
                                        octet = octet * 10 + charAt - 48;
                                        // Each octet must be 0 to 255.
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
                                // Exactly four octets must be present; with the two-byte rewind
                                // this leaves b two bytes past its value before the tail.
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
                    int digit = Util.parseHexDigit(s.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    value = (value << 4) + digit;
                }
                int groupLength = pos - groupStart;
                // Empty groups and groups over four hex digits are rejected, which also keeps
                // value within 16 bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int next = b + 1;
                address[b] = (byte) (value >>> 8 & 0xff);
                b += 2;
                address[next] = (byte) (value & 0xff);
            }
            // With fewer than 16 bytes filled, a "::" is required. The bytes after compress move
            // to the end and the gap is zero-filled: for "1::2", bytes 4-5 move to 14-15 and bytes
            // 4-13 become zero.
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                int tail = b - compress;
                System.arraycopy(address, compress, address, 16 - tail, tail);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            // Given 16 bytes, getByAddress does no lookup. It returns an Inet4Address for an
            // IPv4-mapped address, which canonicalizeHost relies on.
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Deletes everything below path but not path itself, and a missing path returns quietly.
     * Directories are emptied by recursion before being deleted. Failures do not stop the walk:
     * the first IOException is kept, the remaining children are still tried, and that first
     * exception is thrown at the end.
     */
    public static final void deleteRecursively(FileSystem fileSystemAccess, Path path) {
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
            for (Path path2 : (List<Path>) list) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (fileSystemAccess.metadata(path2).isDirectory()) {
                        deleteRecursively(fileSystemAccess, path2);
                    }
                    fileSystemAccess.delete(path2);
                } catch (IOException ex3) {
                    if (ex2 == null) {
                        ex2 = ex3;
                    }
                }
            }
            if (ex2 != null) {
                throw ex2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks only the display with id 0. Returns true only when that display reports HDR and its
     * capabilities list the type value 1. A missing display manager, display or capabilities gives
     * false.
     */
    public static boolean isHdrSupported(Context context) {
        DisplayManager systemService = (DisplayManager) context.getSystemService("display");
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

    /**
     * ADD jobs get the live title and text; other actions get the updated ones. Posting under the
     * same id replaces the progress notification. It is not set ongoing, so it can be swiped away,
     * and auto-cancel removes it when tapped.
     */
    public static void showCompletedNotification(Context context, ImageSource upload) {
        boolean zEquals = "ADD".equals(upload.action);
        NotificationCompat.Builder b = buildUploadNotification(context, upload);
        int i = zEquals ? R.string.lu_live_title : R.string.lu_updated_title;
        Object[] objArr = {upload.title};
        String string = context.getString(i, objArr);
        b.setContentTitle(string);
        String string2 = context.getString(zEquals ? R.string.lu_live_text : R.string.lu_updated_text);
        b.setContentText(string2);
        b.setAutoCancel(true);
        showNotification(context, upload.id, b);
    }

    /**
     * Queues ListingUploadWorker as unique work named "listing-upload-<id>", and i picks the
     * ExistingWorkPolicy. cancelListingUpload uses the same name.
     */
    public static void enqueueUploadWork(int i, Context context, String str) {
        // The work waits until a network connection is available.
        Constraints workConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ListingUploadWorker.class);
        oneTimeWorkRequest.setConstraints(workConstraints);
        // Exponential backoff from 15 s (WorkManager keeps it within 10 s-5 h).
        oneTimeWorkRequest.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.SECONDS);
        // The input carries just the listing id under key "id"; both enqueue paths store the job
        // in PendingListingStore before reaching here.
        HashMap map = new HashMap<>();
        map.put("id", str);
        oneTimeWorkRequest.setInputData(new Data.Builder().putAll(map).build());
        // The shared tag groups every listing upload, whatever its unique name.
        oneTimeWorkRequest.addTag("listing-upload");
        OneTimeWorkRequest uploadWorkRequest = oneTimeWorkRequest.build();
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        String strF = "listing-upload-" + str;
        // i is the policy's ordinal plus one: 2 is KEEP, so a listing already queued is not queued twice.
        workManager.enqueueUniqueWork(strF, ExistingWorkPolicy.values()[i - 1], uploadWorkRequest);
    }

    /**
     * Matching is exact and case-sensitive, so "HTTP/1.1" throws; any unlisted string ends in
     * IOException.
     */
    public static Protocol parseProtocol(String str) throws IOException {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        throw new IOException("Unexpected protocol: " + str);
    }

    /**
     * Returns -1 unless i is 0 to 2 and i2 is 0 to 37 (i2 / 2 under 19). For 44100 the result is
     * twice bitrateTableFrame[i2 / 2] plus the low bit of i2; for 32000 it is six times
     * bitrateTable[i2 / 2]; otherwise four times. Examples: i = 1, i2 = 3 gives (87 + 1) * 2 =
     * 176; i = 0, i2 = 4 gives 48 * 4 = 192; i = 2, i2 = 0 gives 32 * 6 = 192.
     */
    public static int mp3FrameLength(int i, int i2) {
        int i3 = i2 / 2;
        if (i < 0 || i >= 3 || i2 < 0 || i3 >= 19) {
            return -1;
        }
        int i4 = sampleRatesMpeg1[i];
        if (i4 == 44100) {
            return ((i2 % 2) + bitrateTableFrame[i3]) * 2;
        }
        int i5 = bitrateTable[i3];
        return i4 == 32000 ? i5 * 6 : i5 * 4;
    }

    /**
     * Reads the platform set by reflection, so this runs even where the class is absent. A missing
     * class or method, any thrown error, a null result, or any element that is not an int[] all
     * give an empty set.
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

    /**
     * An empty iterable returns defaultValue, which may itself be null.
     */
    public static Object firstOrDefault(Iterable iterable, Object defaultValue) {
        Iterator iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    /**
     * Lists are answered by index without walking; other iterables are walked to the end. Empty
     * input throws NoSuchElementException either way, from the explicit check or from the first
     * iterator.next().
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

    /**
     * Returns the only element. An empty list throws NoSuchElementException from next(). Two or
     * more elements throw IllegalArgumentException naming up to five of them: seven elements a to
     * g give "expected one element but was: <a, b, c, d, e, ...>".
     */
    public static Object singleElement(List list) {
        ListIterator listIterator = list.listIterator(0);
        Object element = listIterator.next();
        if (!listIterator.hasNext()) {
            return element;
        }
        StringBuilder sb = new StringBuilder("expected one element but was: <");
        sb.append(element);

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
     * String.hashCode is fixed by the Java specification, so a listing id yields the same number
     * in every process. That lets cancelListingUpload and each notification helper address one
     * notification. Different ids can still hash alike.
     */
    public static int notificationIdFor(String listingId) {
        return ("listing_upload_" + listingId).hashCode();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...) to end a
        // code path.
        throw (T) thrown;
    }
}
