/*
 * Writes a count as plain digits below 1000, otherwise as thousands or millions, cut down to one
 * decimal.
 */
package unnamed;

import java.util.Locale;

/** Short counts for the dashboard row: 950, 1.2K, 3.4M (one decimal, dropped when whole). */
public final class CountFormat {
    private CountFormat() {
    }

    public static String shortCount(long count) {
        if (count < 1000) return String.valueOf(count);
        double value;
        String suffix;
        if (count < 1_000_000) {
            value = count / 1000.0;
            suffix = "K";
        } else {
            value = count / 1_000_000.0;
            suffix = "M";
        }
        // Floors rather than rounds: 1999 gives 1.999, then 19.99 floored to 19, so "1.9K"; 999999
        // gives "999.9K", not "1000K".
        double floored = Math.floor(value * 10.0) / 10.0;
        // A whole value drops its decimal, so 1000 gives "1K". Locale.US keeps the decimal
        // separator a dot.
        return (floored == Math.rint(floored) ? String.valueOf((long) floored) : String.format(Locale.US, "%.1f", floored)) + suffix;
    }
}
