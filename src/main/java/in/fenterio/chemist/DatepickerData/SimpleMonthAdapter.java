package in.fenterio.chemist.DatepickerData;

import java.util.Calendar;

/**
 * Holds the picker's day type. The dialog shows the platform's calendar view, so of the month
 * adapter only CalendarDay is needed.
 */
public class SimpleMonthAdapter {

    /**
     * A day as year, zero-based month (as in Calendar) and day of month.
     */
    public static class CalendarDay {
        int year;
        int month;
        int day;

        public CalendarDay(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }
}
