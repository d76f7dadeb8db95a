package unnamed;

import android.content.Context;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers for listings' expiry. */
public abstract class DateUtils2 {

    /** "12 Mar 2025" in the device's language. */
    public static String formatDate(Context context, long millis) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe; it uses the
        // device's default time zone.
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** Whole days from {@code earlier} to {@code later}, rounded down; negative when later is past. */
    public static int daysBetween(long later, long earlier) {
        // floorDiv rounds toward negative infinity: 36 hours gives 1, -12 hours gives -1 where
        // plain division gives 0.
        return (int) Math.floorDiv(later - earlier, ListFactory.DAY_MILLIS);
    }

    /**
     * The expiry line of a listing: null when it has no expiry date, "Expired" once past, else
     * when it expires (today, tomorrow, in n days).
     */
    public static String formatExpiry(Context context, Product product, long now) {
        long expiresAt = product.getExpiresAt();
        // Zero or negative means the listing has no expiry date.
        if (expiresAt <= 0) return null;
        if (product.isExpired(now)) return context.getString(R.string.exp_badge_expired);
        int days = daysBetween(expiresAt, now);
        // Less than a whole day left, but not yet expired, reads as today.
        if (days <= 0) return context.getString(R.string.exp_today);
        if (days == 1) return context.getString(R.string.exp_tomorrow);
        // days picks the plural form and also fills its number.
        return context.getResources().getQuantityString(R.plurals.exp_in_days, days, days);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
