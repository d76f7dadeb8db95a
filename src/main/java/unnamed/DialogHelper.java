package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltatro.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Locale;

/**
 * App language (stored in eltatro_prefs/app_language, applied to the app and to each screen's
 * context), dialog styling, and permission and network checks.
 */
public final class DialogHelper {

    public static final String PREFS_NAME = "eltatro_prefs";
    public static final String KEY_LANGUAGE = "app_language";
    public static final String DEFAULT_LANGUAGE = "en";

    private DialogHelper() {
    }

    // ── Safe parcels ────────────────────────────────────────────────────────

    /** Writes the header of field id with a size to fill in later; returns where the data starts. */
    public static int beginHeader(Parcel parcel, int id) {
        // 0xFFFF in the high half marks that the size follows in its own int. The id goes in the
        // low 16 bits, e.g. id 2 is written as 0xFFFF0002.
        parcel.writeInt(id | 0xFFFF0000);
        // Placeholder size, overwritten by endHeader.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the field whose data started at start. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The size int sits in the 4 bytes just before the data start.
        parcel.setDataPosition(start - 4);
        // Counts data bytes only, not the header, e.g. start 8 and end 20 write 12.
        parcel.writeInt(end - start);
        // Restores the end position so the next field is appended after this one.
        parcel.setDataPosition(end);
    }

    /** Writes the string as field id; a null string is left out. */
    public static void writeString(Parcel parcel, int id, String value) {
        // A null string writes no header, so a reader finds the field absent.
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(value);
        endHeader(parcel, start);
    }

    // ── Language ────────────────────────────────────────────────────────────

    /** The chosen language code ("en", "hi" or "mr"); English until one is chosen. */
    public static String getLanguage(Context context) {
        // Read on every call, so a language stored by setLanguage takes effect at once.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /** The language the context's resources currently use. */
    public static String currentLanguage(Context context) {
        // Can differ from getLanguage until a screen is rebuilt through wrapContext.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** Stores the language and applies it to the whole app; open screens pick it up on recreate. */
    public static void setLanguage(Context context, String code) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_LANGUAGE, code).apply();
        // The application context is preferred so the change reaches resources beyond this screen.
        configure(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Only stores and applies the language. No settings screen is opened.
     */
    public static void openAppSettings(Context context, String code) {
        setLanguage(context, code);
    }

    /** Applies the stored language to the default locale and the app's resources. */
    @SuppressWarnings("deprecation")
    public static void configure(Context context) {
        // The stored code is used as is. An unknown code still makes a locale with that language.
        Locale locale = new Locale(getLanguage(context));
        // Also changes the JVM default locale, which affects number and date formatting in the
        // whole process.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy, so the resources' live configuration is not edited before updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Changes these resources in place, unlike wrapContext, which returns a new context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** A context for a screen whose resources use the stored language. */
    public static Context wrapContext(Context base) {
        Locale locale = new Locale(getLanguage(base));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Base's own resources keep their locale. Only the returned context uses the stored
        // language.
        return base.createConfigurationContext(configuration);
    }

    public static Context applyLocale(Context base) {
        return wrapContext(base);
    }

    public static Context wrap(Context base) {
        return wrapContext(base);
    }

    // ── Dialogs ─────────────────────────────────────────────────────────────

    /**
     * The app's dialog look: the window resizes for the keyboard, and an alert's buttons use the
     * brand colour once shown.
     */
    public static void applyStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Resizing keeps focused inputs visible above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (dialog instanceof AlertDialog) {
            // Buttons exist only once shown, so colouring waits for the show listener. This
            // replaces any show listener set earlier.
            dialog.setOnShowListener(d -> {
                int color = ContextCompat.getColor(dialog.getContext(), R.color.terracotta);
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
                        AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null) {
                        button.setTextColor(color);
                    }
                }
            });
        }
    }

    public static void styleDialog(Dialog dialog) {
        applyStyle(dialog);
    }

    public static void prepare(Dialog dialog) {
        applyStyle(dialog);
    }

    // ── Permissions ─────────────────────────────────────────────────────────

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // False both before the first request and after the user chose not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    // ── Network ─────────────────────────────────────────────────────────────

    public static boolean isNetworkAvailable(Context context) {
        return !AppUtils.isOffline(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when online; otherwise tells the user there is no connection. */
    public static boolean checkNetwork(Context context) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        // The toast is shown on every offline call, so callers need not show their own.
        AppUtils.showToast(context, R.string.msg_no_internet_connection, Toast.LENGTH_SHORT);
        return false;
    }

    // ── Misc ────────────────────────────────────────────────────────────────

    /** Firebase messaging's own preferences. */
    public static SharedPreferences getPreferences(Context context) {
        // A separate file from eltatro_prefs.
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static JsonElement parseJson(String json) {
        // Malformed input throws JsonSyntaxException.
        return JsonParser.parseString(json);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // The Maps SDK must be initialised before this is called.
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
