package unnamed;

import android.content.Context;

import com.eltatro.api.dto.ApiDtos;
import com.eltatro.utils.DataManager;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Indian mobile numbers (display form "98765 43210" or "+91 98765 43210", dial form
 * "+919876543210"), and the push token: fetched at start and registered with the server.
 */
public final class PhoneFormatter {

    private PhoneFormatter() {
    }

    /**
     * Groups the digits as typed: a local number as 5 + rest, a +91 number as "+91 " then 5 + rest;
     * other international numbers are left as "+" and their digits. Formatting its own output
     * gives the same text.
     */
    public static String format(String phone) {
        // Null gives an empty string, not an exception.
        if (phone == null) return "";
        String trimmed = phone.trim();
        boolean international = trimmed.startsWith("+");
        // Everything but digits is dropped. Example: "+91-98765 43210" gives "919876543210".
        String digits = trimmed.replaceAll("[^0-9]", "");
        if (international) {
            // Non-91 codes, and a bare "+91", keep no grouping. Example: "+1 555 0100" gives
            // "+15550100".
            if (!digits.startsWith("91") || digits.length() <= 2) {
                return "+" + digits;
            }
            // Example: "+919876543210" gives "+91 98765 43210".
            return "+91 " + group(digits.substring(2));
        }
        // Example: "9876543210" gives "98765 43210". Five digits or fewer are left unsplit.
        return group(digits);
    }

    public static String formatPhone(String phone) {
        return format(phone);
    }

    private static String group(String digits) {
        return digits.length() > 5 ? digits.substring(0, 5) + " " + digits.substring(5) : digits;
    }

    /** The bare national number: digits only, the last 10 when there are more (country code). */
    public static String normalize(String phone) {
        if (phone == null) return "";
        String digits = phone.replaceAll("[^0-9]", "");
        // Example: "+91 98765 43210" gives "9876543210".
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** A 10-digit number gets +91; any other keeps its digits (and its leading +). */
    public static String toDialNumber(String phone) {
        if (phone == null) return "";
        String national = normalize(phone);
        String digits = phone.replaceAll("[^0-9]", "");
        boolean international = phone.trim().startsWith("+");
        // A number with a plus sign and more than ten digits not starting 91 keeps its own code.
        // Example: "+1 415 555 0100" gives "+14155550100".
        boolean foreign = international && digits.length() > 10 && !digits.startsWith("91");
        // Example: "098765 43210" gives "+919876543210", from its last ten digits.
        if (national.length() == 10 && !foreign) {
            return "+91" + national;
        }
        return (international ? "+" : "") + digits;
    }

    /** Fetches this device's push token (Firebase configured only) and registers it. */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        // FirebaseMessaging.getInstance needs an initialized Firebase app, so it is skipped when
        // Firebase is not configured.
        if (!CoroutineUtils.isFirebaseConfigured(app)) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // Saved before sending, so the token is kept even when sendToken skips because nobody
            // is signed in.
            app.getSharedPreferences("push_tokens", Context.MODE_PRIVATE)
                    .edit().putString("fcm_token", token).apply();
            sendToken(app, token);
        });
    }

    /** Registers the push token for the signed-in user. */
    public static void sendToken(Context context, String token) {
        // Nothing is sent without a token or while signed out.
        if (token == null || !DataManager.getInstance().isLoggedIn()) {
            return;
        }
        EltatroRepository.getInstance().api
                .registerPushToken(new ApiDtos.PushTokenRequest(token))
                .enqueue(new DataSourceHelper(0));
    }
}
