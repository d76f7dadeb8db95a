/*
 * Supplies one TextView per weekday for a calendar header grid, starting from a chosen first day.
 * The count is the calendar's maximum DAY_OF_WEEK value. Each position is shifted by the first-day
 * offset and wrapped back into the range 1..daysInWeek. The view shows the day's narrow localized
 * name and carries a long-form content description.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltatro.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {
    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOffset;

    public DayOfWeekAdapter() {
        Calendar cal = CalendarUtils.getCalendar(null);
        this.calendar = cal;
        // Field 7 is Calendar.DAY_OF_WEEK, so the count is the largest weekday number. This is 7
        // for a Gregorian calendar.
        this.daysInWeek = cal.getMaximum(7);
        // The default start is the calendar's own first day of week, which depends on its locale.
        this.firstDayOffset = cal.getFirstDayOfWeek();
    }

    @Override
    public final int getCount() {
        return this.daysInWeek;
    }

    @Override
    public final Object getItem(int position) {
        int i = this.daysInWeek;
        // Positions at or past the count have no item and yield null.
        if (position >= i) {
            return null;
        }
        // Worked example: a Monday start (2) with 7 days maps position 6 to 8, which wraps to 1,
        // Sunday.
        int iFirstDayOffset = position + this.firstDayOffset;
        if (iFirstDayOffset > i) {
            iFirstDayOffset -= i;
        }
        return Integer.valueOf(iFirstDayOffset);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = (TextView) ViewInflater.inflate(parent, R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int i = this.firstDayOffset + position;
        int i2 = this.daysInWeek;
        if (i > i2) {
            i -= i2;
        }
        Calendar calendar = this.calendar;
        // The one shared calendar is mutated on every call, so getView leaves its DAY_OF_WEEK set
        // to the last day it showed.
        calendar.set(7, i);
        // Style 4 is the narrow format, resolved in the view's configured locale. The content
        // description below uses the long format and the default locale.
        textView.setText(calendar.getDisplayName(7, 4, textView.getResources().getConfiguration().locale));
        textView.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textView;
    }

    /**
     * The offset is used as given with no range check. It must be a DAY_OF_WEEK value for the
     * single wrap in getItem and getView to land in range.
     */
    public DayOfWeekAdapter(int firstDay) {
        Calendar cal = CalendarUtils.getCalendar(null);
        this.calendar = cal;
        this.daysInWeek = cal.getMaximum(7);
        this.firstDayOffset = firstDay;
    }
}
