package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.graphics.ColorUtils;

import com.eltatro.R;
import com.eltatro.activities.AuthActivity;
import com.eltatro.activities.MainActivity;
import com.eltatro.utils.DataManager;
import com.google.android.material.color.MaterialColors;

import java.util.Locale;

/** Argument and state checks, small formatting and colour helpers, and the home-screen choice. */
public final class Assertions {

    private Assertions() {
    }

    // ── Home screen and guest prompt ────────────────────────────────────────

    /** MainActivity for a signed-in user or a guest who chose to browse, else AuthActivity. */
    public static Class<? extends Activity> homeActivityClass() {
        DataManager dataManager = DataManager.getInstance();
        // Either flag is enough, so a guest who chose to browse never lands on AuthActivity.
        return dataManager.isLoggedIn() || dataManager.isGuestBrowsing()
                ? MainActivity.class : AuthActivity.class;
    }

    public static Class<? extends Activity> getHomeActivity() {
        return homeActivityClass();
    }

    /**
     * Tells a guest why the action needs an account; "Sign in" opens AuthActivity with from_guest,
     * the other button keeps browsing.
     */
    public static void showGuestPrompt(Context context, int reasonRes) {
        Activity activity = AppUtils.findActivity(context);
        // A dialog needs a running activity; without one the reason is shown as a toast instead.
        if (activity == null || activity.isFinishing()) {
            AppUtils.showToast(context, reasonRes, 1);
            return;
        }
        AppDialog dialog = new DialogBuilder(activity)
                .addPositiveButton(R.string.guest_sign_in, new DialogActionListener(activity, 0))
                .addNegativeButton(R.string.guest_keep_browsing, null)
                .create();
        dialog.setMessage(activity.getString(reasonRes));
        DialogHelper.applyStyle(dialog);
        dialog.show();
    }

    // ── Checks ──────────────────────────────────────────────────────────────

    public static void check(boolean condition) {
        // check, checkState and checkTrue all throw IllegalStateException with no message.
        if (!condition) throw new IllegalStateException();
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    /**
     * The message comes first here, unlike the condition-only overload.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkState(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    public static void checkTrue(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    /**
     * Valid indices are 0..size-1, so with size 0 every index fails.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return index;
    }

    /**
     * Unlike checkElementIndex, size itself passes (0..size), e.g. an insert position at the end.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return index;
    }

    /** Marks a value as deliberately unused. */
    public static void ignoreValue(Object value) {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    // ── Formatting and colours ──────────────────────────────────────────────

    /** 7 → "07". */
    public static String twoDigits(int value) {
        // Locale.US keeps ASCII digits whatever the device language; 123 stays "123" and -5 gives
        // "-5".
        return String.format(Locale.US, "%02d", value);
    }

    public static int withAlpha(int color, int alpha) {
        // alpha (0..255) replaces the colour's own alpha; ColorUtils throws outside that range.
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The theme colour of the attribute; throws naming the component when the theme lacks it. */
    public static int resolveColor(int attr, Context context, String component) {
        return MaterialColors.getColor(context, attr, component);
    }

    /** The colour with its alpha scaled by alpha (0..255). */
    public static int blendColors(int color, int alpha) {
        // The alphas multiply: an opaque colour with alpha 128 ends at 128, a half-transparent one
        // (128) at 64.
        return MaterialColors.compositeARGBWithAlpha(color, alpha);
    }
}
