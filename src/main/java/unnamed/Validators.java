package unnamed;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Checks for the sign-in and registration forms. */
public final class Validators {
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    private Validators() {
    }

    public static boolean isBlank(String value) {
        // Whitespace-only input counts as blank.
        return value == null || value.trim().isEmpty();
    }

    /**
     * The number as the server keys it: digits only, without the +91 / 91 country code or a
     * leading 0 trunk prefix, e.g. "+91 98765 43210" -> "9876543210". Anything else keeps its
     * digits, so a wrong length still fails the 10-digit check.
     */
    public static String normalizeMobile(String mobile) {
        // Null becomes "", which then fails the 10-digit check.
        if (mobile == null) return "";
        String digits = mobile.replaceAll("[^0-9]", "");
        // Only a 12-digit number starting with 91 loses it, e.g. "919876543210" -> "9876543210".
        if (digits.length() == 12 && digits.startsWith("91")) {
            return digits.substring(2);
        }
        // E.g. "09876543210" -> "9876543210".
        if (digits.length() == 11 && digits.startsWith("0")) {
            return digits.substring(1);
        }
        return digits;
    }

    /** A map entry needs both its key and its value. */
    public static void checkPair(Object key, Object value) {
        // The key is checked first, so when both are null the key is reported.
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }
}
