package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class CalendarUtils {
    /** A UTC calendar at the given calendar's instant; null gives a cleared one (the epoch). */
    public static Calendar getCalendar(Calendar source) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (source == null) {
            // clear() leaves time 0, the epoch, in UTC.
            utc.clear();
        } else {
            utc.setTimeInMillis(source.getTimeInMillis());
        }
        return utc;
    }

    /** Today at midnight, in UTC (the date pickers' day). */
    public static Calendar today() {
        Calendar now = Calendar.getInstance();
        Calendar utc = getCalendar(null);
        // Local year, month and day go into the UTC calendar, so the day follows the device's
        // zone; time fields stay 0.
        utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return utc;
    }
}
