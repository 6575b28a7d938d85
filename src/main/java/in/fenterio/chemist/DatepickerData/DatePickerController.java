/*
 * Callbacks a date picker's views use to report year and day choices and to read the selected day,
 * year range, first weekday and vibration.
 */
package in.fenterio.chemist.DatepickerData;

interface DatePickerController {

    void onYearSelected(int year);

    void onDayOfMonthSelected(int year, int month, int day);

    void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener onDateChangedListener);

    SimpleMonthAdapter.CalendarDay getSelectedDay();

    int getMinYear();

    int getMaxYear();

    int getFirstDayOfWeek();

    void tryVibrate();
}
