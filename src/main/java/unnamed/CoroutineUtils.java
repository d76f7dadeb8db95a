package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import com.google.firebase.FirebaseOptions;

import java.util.Calendar;

/** Small static helpers: Firebase set-up checks, theme lookups, sales periods, checks. */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /** Whether the app carries a Firebase configuration (google-services.json resources). */
    public static boolean isFirebaseConfigured(Context context) {
        // fromResource gives null when the Firebase app id resource is missing.
        return FirebaseOptions.fromResource(context) != null;
    }

    /**
     * Tags crash reports with the signed-in user. This build has no crash-reporting service, so
     * with Firebase configured the id is only logged.
     */
    public static void setUserContext(Context context, String userId) {
        if (isFirebaseConfigured(context)) {
            // The user id goes to the log only when Firebase is configured.
            Log.i("FirebaseSupport", "Crash reports tagged with user " + userId);
        }
    }

    /** The resolved theme attribute, or null when the theme lacks it. */
    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed down to the final value.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * The sales period ending now: 1 today (from midnight), 2 the last 7 days, 3 the last 30 days
     * (each from midnight of its first day), 4 all time (from 0).
     */
    public static DateRange periodRange(long now, int periodType) {
        // All time starts at epoch 0 and ignores the calendar.
        if (periodType == 4) {
            return new DateRange(0L, now);
        }
        // Any period type other than 1, 3 or 4 gives 7 days.
        int days = periodType == 1 ? 1 : periodType == 3 ? 30 : 7;
        // Uses the default time zone and locale, so midnight is the device's local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Today counts as one of the days: for 7 days at 15:00 on a Wednesday the range starts at
        // midnight of the Thursday before.
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1));
        return new DateRange(calendar.getTimeInMillis(), now);
    }

    /** Whether both are instances of exactly the same class. */
    public static boolean isSameClass(Object first, Object second) {
        // Throws NullPointerException if either argument is null.
        return first.getClass() == second.getClass();
    }

    /**
     * Always throws; it never returns normally.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void requireNonNull(Object value) {
        // Same check as checkNotNull under another name.
        checkNotNull(value);
    }

    /** A scope for effects started under the given context. */
    public static JobScope createScope(CoroutineParams params) {
        return new JobScope(params);
    }

    /** Hands an element that was never delivered to the channel's handler. */
    public static void callUndeliveredElement(kotlin.jvm.functions.Function1 onUndelivered, Object element, CoroutineParams context) {
        // Only RuntimeExceptions are wrapped, with the element in the message; Errors pass through
        // unchanged.
        try {
            onUndelivered.invoke(element);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Exception in undelivered element handler for " + element, e);
        }
    }

    /** Runs block in a child scope and returns when it and all it launched are done. */
    public static Object scoped(kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation continuation) {
        // Suspends until block and every coroutine it launched are done; a failure in any of them
        // propagates here.
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(block, continuation);
    }
}
