package unnamed;

import java.util.Locale;

/** Small list and count helpers. */
public abstract class ListFactory {
    public static final long DAY_MILLIS = 86_400_000L;

    /** A compact count: 950, 1.2k, 15k, 1.1M. */
    public static String formatCount(int count) {
        // Negative counts show as "0".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1_000_000) {
            double k = count / 1000.0;
            // Below 10k one decimal is kept and a ".0" dropped: 1200 gives "1.2k", 1000 gives
            // "1k". From 10k it truncates: 15999 gives "15k".
            return (k < 10 ? String.format(Locale.US, "%.1f", k).replace(".0", "") : String.valueOf((int) k)) + "k";
        }
        double m = count / 1_000_000.0;
        // Same rule in millions: 1100000 gives "1.1M". The largest int gives "2147M".
        return (m < 10 ? String.format(Locale.US, "%.1f", m).replace(".0", "") : String.valueOf((int) m)) + "M";
    }

    /** Milliseconds from {@code since} to {@code now}, never negative. */
    public static long ageMillis(long since, long now) {
        // A since after now, as when the clock moved back, gives 0.
        return Math.max(0L, now - since);
    }

    /** Whole days from {@code since} to {@code now}, never negative. */
    public static int daysSince(long since, long now) {
        // Truncates: 47 hours is 1 day.
        return (int) (ageMillis(since, now) / DAY_MILLIS);
    }

    /** A distance in metres as text: "850 m" below a kilometre, else kilometres with one decimal ("2.3 km"). */
    public static String formatDistance(float meters) {
        if (meters < 1000f) {
            // Rounding can reach the next unit's boundary: 999.6 gives "1000 m".
            return Math.round(meters) + " m";
        }
        // Uses the default locale, so the decimal mark may be a comma, unlike formatCount's fixed
        // US format.
        return String.format(java.util.Locale.getDefault(), "%.1f km", meters / 1000f);
    }

    /** A new mutable list holding the one value. */
    public static java.util.List listOf(Object value) {
        java.util.ArrayList list = new java.util.ArrayList(1);
        list.add(value);
        return list;
    }

    /** The collection's elements in a new array. */
    public static Object[] copyToArray(java.util.Collection collection) {
        return kotlin.jvm.internal.CollectionToArray.toArray(collection);
    }

    /** The collection's elements in the given array if it is large enough, else in a new one of its type. */
    public static Object[] copyToTypedArray(java.util.Collection collection, Object[] array) {
        return kotlin.jvm.internal.CollectionToArray.toArray(collection, array);
    }
}
