package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Day arithmetic for the day-grouped lists (post history). */
public final class DateUtils {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private DateUtils() {
    }

    /** Midnight at the start of the day that holds time, in zone. */
    public static long startOfDay(long time, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(time);
        // Clearing all four fields gives midnight in zone, e.g. 14:35:20.123 becomes 00:00:00.000
        // the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The label of the day starting at day: today or yesterday (relative to now), else the date,
     * with the year only when it is not the current one.
     */
    public static String formatDayLabel(long day, long now, TimeZone zone, Locale locale, String today, String yesterday) {
        long todayStart = startOfDay(now, zone);
        // day must be a start of day as startOfDay gives it, since the match is exact to the
        // millisecond.
        if (day == todayStart) return today;
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(todayStart);
        // Calendar steps back one calendar day, so a 23- or 25-hour day still lands on yesterday's
        // midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day == calendar.getTimeInMillis()) return yesterday;
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(day);
        SimpleDateFormat format = new SimpleDateFormat(
                calendar.get(Calendar.YEAR) == currentYear ? "EEE, d MMM" : "d MMM yyyy", locale);
        // The formatter must use zone too, or the label could name a neighbouring day.
        format.setTimeZone(zone);
        return format.format(new Date(day));
    }
}
