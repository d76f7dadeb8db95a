/*
 * Static helpers that the screens call directly, with no state beyond a constant permission array.
 * Messages go out as toasts, or as snackbars when an activity's content view can be found. Several
 * methods are aliases that forward to one implementation. The location helpers check permission
 * first and return null or false instead of throwing. The file helpers derive a safe name and a
 * MIME type and launch a viewer through FileProvider. The last group forwards coroutine context
 * operations to Preconditions and the kotlinx builders.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eltatro.R;
import com.eltatro.utils.DataManager;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;

/** Static helpers shared by the screens: toasts, null checks, location, files, sign-in gate. */
public final class AppUtils {

    /** Fine and coarse location, asked for together. */
    public static final String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Both names point to the same array instance, so an element written through either name shows
     * through both.
     */
    public static final String[] locationPermission = LOCATION_PERMISSION;

    private AppUtils() {
    }

    // ── Toasts and snackbars ────────────────────────────────────────────────

    public static void showToast(Context context, CharSequence text, int duration) {
        // A null context is ignored rather than throwing, so callers need no check of their own.
        if (context == null) return;
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int textRes, int duration) {
        if (context == null) return;
        Toast.makeText(context, textRes, duration).show();
    }

    /**
     * This and the next three methods forward to the two showToast overloads, chosen by whether
     * the message is text or a string resource.
     */
    public static void showTextToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    public static void showToastRes(Context context, int textRes, int duration) {
        showToast(context, textRes, duration);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        showToast(context, text, duration);
    }

    /**
     * Z takes a string resource id and behaves exactly like showToastRes.
     */
    public static void Z(Context context, int textRes, int duration) {
        showToast(context, textRes, duration);
    }

    /** A short message at the bottom of the context's activity, or a toast without one. */
    public static void showSnackbar(Context context, CharSequence text, int duration) {
        Activity activity = findActivity(context);
        // android.R.id.content is the activity's content root, from which Snackbar finds a parent
        // to attach to.
        View root = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (root == null) {
            // Snackbar and Toast use different duration constants, so only LENGTH_LONG is carried
            // over. Any other value, including LENGTH_INDEFINITE, becomes short.
            showToast(context, text, duration == Snackbar.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            return;
        }
        // The same mapping applies here, so an indefinite request is shown as a short snackbar.
        Snackbar.make(root, text, duration == Snackbar.LENGTH_LONG ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    /** A long snackbar whose Undo action runs the given task. */
    public static void showUndoSnackbar(View view, int textRes, Runnable undo) {
        // With a null view nothing is shown, and the undo task is dropped.
        if (view == null) return;
        Snackbar.make(view, textRes, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_undo, new UndoClick(undo))
                .show();
    }

    private static final class UndoClick implements View.OnClickListener {
        private final Runnable undo;

        UndoClick(Runnable undo) {
            this.undo = undo;
        }

        @Override
        public void onClick(View v) {
            // undo must not be null, because it is run without a check when Undo is tapped.
            undo.run();
        }
    }

    // ── Sign-in gate ────────────────────────────────────────────────────────

    /**
     * True when a user is signed in. A guest gets the sign-in prompt with the reason text and
     * false, so the gated action does not run.
     */
    public static boolean ensureSignedIn(Context context, int reasonRes) {
        // Login state is read from DataManager on every call, so signing in takes effect on the
        // next attempt.
        if (DataManager.getInstance().isLoggedIn()) {
            return true;
        }
        Assertions.showGuestPrompt(context, reasonRes);
        return false;
    }

    // ── Null checks and equality ────────────────────────────────────────────

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and otherwise the first argument's equals decides. For example,
        // areEqual(null, "a") is false.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * equal, e and sameAs are aliases of areEqual and give the same results.
     */
    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean e(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean sameAs(Object first, Object second) {
        return areEqual(first, second);
    }

    /**
     * Throws a NullPointerException with no message; the two-argument overload puts the name in
     * the message.
     */
    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /**
     * j is an alias of the one-argument checkNotNull.
     */
    public static void j(Object value) {
        checkNotNull(value);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name + " must not be null");
    }

    public static void requireNonNull(Object value, String name) {
        checkNotNull(value, name);
    }

    /**
     * For example, the name "id" gives the message "Parameter specified as non-null is null: id".
     * checkParameterNotNull and m forward here.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void m(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    /**
     * Puts the expression text before "must not be null", the same wording as checkNotNull(value,
     * name). The two aliases below forward here.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    // ── Views ───────────────────────────────────────────────────────────────

    /** The first view with the id among the root's children (the root itself is not matched). */
    public static View findChildViewById(View rootView, int id) {
        // A view that is not a ViewGroup has no children to search, so it gives null.
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById on a child also checks that child and its whole subtree, so the search
            // goes depth-first in child order.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /** Glide requests tied to the activity's lifecycle. */
    public static RequestManager forContext(Activity activity) {
        return Glide.with(activity);
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up. An application context ends
        // the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ── Network ─────────────────────────────────────────────────────────────

    public static boolean isOffline(Context context) {
        // A null context or a missing connectivity service is treated as offline.
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return true;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // No capabilities counts as offline. NET_CAPABILITY_INTERNET only says the network claims
        // internet access, not that access has been checked.
        return caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // ── Location ────────────────────────────────────────────────────────────

    /** Whether fine or coarse location is granted. */
    public static boolean hasPermission(Context context) {
        // Either permission is enough, so a grant of coarse location alone passes. A null context
        // gives false.
        return context != null
                && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks only the permission grant, exactly like hasPermission. isLocationServiceOn checks
     * whether the service is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        return hasPermission(context);
    }

    /** Whether the device's location service is switched on. */
    public static boolean isLocationServiceOn(Context context) {
        // Unlike the other location helpers, this one needs a non-null context.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isLocationEnabled();
    }

    /** {latitude, longitude} of the freshest last-known fix of any provider, or null. */
    public static double[] getLastLocation(Context context) {
        if (context == null || !hasPermission(context)) return null;
        LocationManager lm = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers. Each one's cached fix is compared
            // and the newest by getTime wins, so a fix taken at time 1000 beats one taken at 900.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // The grant can be revoked between the check and the call. A SecurityException then
            // gives null, the same as having no fix.
            return null;
        }
        return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
    }

    /**
     * This and the next three methods are aliases of getLastLocation, and none of them requests a
     * new fix.
     */
    public static double[] lastKnownCoordinates(Context context) {
        return getLastLocation(context);
    }

    public static double[] getLastKnownLocation(Context context) {
        return getLastLocation(context);
    }

    public static double[] lastKnownLocation(Context context) {
        return getLastLocation(context);
    }

    public static double[] getCurrentLocation(Context context) {
        return getLastLocation(context);
    }

    /**
     * Asks for one fresh fix from the best enabled provider and hands it to the listener on the
     * main thread. False when location is not granted or no provider is on.
     */
    public static boolean requestLocation(Context context, LocationListener listener) {
        if (context == null || !hasPermission(context)) return false;
        LocationManager lm = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // GPS is preferred when it is enabled, then network. No other provider is ever used.
        String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER
                : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) return false;
        try {
            // Passing the main looper delivers the single fix on the UI thread, after which the
            // request ends.
            lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            // An IllegalArgumentException, for instance for an unknown provider, gives false like
            // the other failures.
            return false;
        }
    }

    /**
     * Alias of requestLocation.
     */
    public static boolean requestLocationUpdate(Context context, LocationListener listener) {
        return requestLocation(context, listener);
    }

    // ── Files ───────────────────────────────────────────────────────────────

    /** Keeps letters, digits, dot, dash and underscore; null gives "". */
    public static String sanitizeFileName(String name) {
        if (name == null) return "";
        // The name is trimmed first, then each disallowed character becomes one underscore. For
        // example, " my file?.pdf " gives "my_file_.pdf".
        return name.trim().replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The MIME type from the name's extension, else the URL's, else any type. */
    public static String buildMimeType(String name, String url) {
        // Spaces become underscores because getFileExtensionFromUrl gives no extension for names
        // that contain characters such as spaces.
        String ext = MimeTypeMap.getFileExtensionFromUrl(name != null ? name.replace(' ', '_') : "");
        if (ext == null || ext.isEmpty()) {
            ext = MimeTypeMap.getFileExtensionFromUrl(url != null ? url : "");
        }
        String type = ext == null || ext.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }

    /** Opens a local file in another app through the app's FileProvider. */
    public static void openFile(Context context, File file, String name, String url) {
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException if no FileProvider with that authority covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        openWithIntent(context, uri, buildMimeType(name, url));
    }

    public static void openWithIntent(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // The read grant lets the receiving app open the content URI without storage access of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // A context that is not an activity has no task to start into, so NEW_TASK is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, R.string.msg_attachment_open_failed, Toast.LENGTH_SHORT);
        }
    }

    /** Launches block in scope; context and start may be null for the defaults (bits 1 and 2). */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
                                                kotlinx.coroutines.CoroutineStart start, kotlin.jvm.functions.Function2 block, int defaults) {
        // Bit 1 or a null context gives the empty context, and bit 2 or a null start gives
        // DEFAULT. For example, defaults 3 ignores both arguments.
        return kotlinx.coroutines.BuildersKt.launch(scope, (defaults & 1) != 0 || context == null ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context,
                (defaults & 2) != 0 || start == null ? kotlinx.coroutines.CoroutineStart.DEFAULT : start, block);
    }

    /** The element under key, where the element found is a ContextElement. */
    public static ContextElement getElement(AwaitableElement element, ContextKey key) {
        CoroutineContextElement found = Preconditions.getElement(element, key);
        // Gives null both when nothing is under the key and when the element found is not a
        // ContextElement.
        return found instanceof ContextElement ? (ContextElement) found : null;
    }

    public static ContextChain removeElement(AwaitableElement element, ContextKey key) {
        return (ContextChain) Preconditions.minusKey(element, key);
    }

    public static ContextChain combineContexts(AwaitableElement element, ContextChain context) {
        CoroutineParams combined = Preconditions.plus(element, context);
        // plus may return a single element rather than a chain. That element is then wrapped in a
        // new Preconditions.Chain, so callers always get a ContextChain.
        if (combined instanceof ContextChain) {
            return (ContextChain) combined;
        }
        java.util.List<CoroutineContextElement> single = new java.util.ArrayList<>();
        single.add((CoroutineContextElement) combined);
        return new Preconditions.Chain(single);
    }

    /** The clock without the element under key: the empty context when the key is the clock's own. */
    public static CoroutineParams combine(ClockElement element, ContextKey key) {
        return Preconditions.minusKey(element, key);
    }

    /** The clock together with the context's elements. */
    public static CoroutineParams dropKey(ClockElement element, CoroutineParams context) {
        return Preconditions.plus(element, context);
    }

    public static ContextEntry getElement(ClockElement element, ContextKey key) {
        // Only the clock's own key matches, because the clock holds no other elements.
        return element.getKey().equals(key) ? element : null;
    }

    /** Runs block in the given context and suspends the caller until it returns. */
    public static Object withContext(kotlin.coroutines.Continuation continuation, kotlin.coroutines.CoroutineContext context, kotlin.jvm.functions.Function2 block) {
        // The argument order differs from kotlinx's withContext, which takes the context and the
        // block first and the continuation last.
        return kotlinx.coroutines.BuildersKt.withContext(context, block, continuation);
    }
}
