/*
 * Keeps the selected date in one Calendar field and shows it in the platform DatePicker inside an
 * AlertDialog. Create it with newInstance and call setYearRange before the dialog is built,
 * because onCreateDialog reads the year range only when it builds the picker. Each change on the
 * picker goes to onDayOfMonthSelected, which updates the Calendar and calls every registered
 * OnDateChangedListener, so Done reports the date the picker last showed. The date, year range and
 * week start are written to the Bundle on save and read back in onCreate when the fragment is
 * recreated.
 */
package in.fenterio.chemist.DatepickerData;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog for picking a date, shown with show(FragmentManager, tag). Done hands the picked
 * date to the OnDateSetListener; months are zero-based, as in Calendar.
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; a key changed in one place must
     * change in the other.
     */
    private static final String KEY_SELECTED_YEAR = "year";
    private static final String KEY_SELECTED_MONTH = "month";
    private static final String KEY_SELECTED_DAY = "day";
    private static final String KEY_YEAR_START = "year_start";
    private static final String KEY_YEAR_END = "year_end";
    private static final String KEY_WEEK_START = "week_start";

    /**
     * Default year range, used unless setYearRange replaces it.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    /**
     * Called in registration order on every date change; nothing in this class removes an entry.
     */
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private OnDateSetListener onDateSetListener;
    /**
     * The selected date; it starts as the current date and time until newInstance or a restore
     * sets it.
     */
    private final Calendar calendar = Calendar.getInstance();
    private int minYear = MIN_YEAR;
    private int maxYear = MAX_YEAR;
    /**
     * Starts as the locale's first day of the week; only a restore from the Bundle changes it
     * here.
     */
    private int weekStart = calendar.getFirstDayOfWeek();
    private DatePicker datePicker;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    interface OnDateChangedListener {
        void onDateChanged();
    }

    /**
     * The three fields are set one by one on a lenient Calendar, so a day past the month's end
     * rolls over: year 2023, month 1 (February), day 30 gives 2 March 2023.
     */
    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.onDateSetListener = onDateSetListener;
        dialog.calendar.set(Calendar.YEAR, year);
        dialog.calendar.set(Calendar.MONTH, month);
        dialog.calendar.set(Calendar.DAY_OF_MONTH, day);
        return dialog;
    }

    /**
     * Equal years are refused too, so the range always spans at least two years, for example 2020
     * to 2021.
     */
    public void setYearRange(int minYear, int maxYear) {
        if (maxYear <= minYear) {
            throw new IllegalArgumentException("Year end must be larger than year start");
        }
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a Bundle; a new one keeps what newInstance set.
        // calendar.set(year, month, day) leaves the time of day as it was.
        if (savedInstanceState != null) {
            calendar.set(savedInstanceState.getInt(KEY_SELECTED_YEAR), savedInstanceState.getInt(KEY_SELECTED_MONTH),
                    savedInstanceState.getInt(KEY_SELECTED_DAY));
            minYear = savedInstanceState.getInt(KEY_YEAR_START);
            maxYear = savedInstanceState.getInt(KEY_YEAR_END);
            weekStart = savedInstanceState.getInt(KEY_WEEK_START);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker can pick only from 1 January of minYear, 00:00:00, to 31 December of maxYear,
        // 23:59:59.
        datePicker = new DatePicker(requireActivity());
        Calendar min = Calendar.getInstance();
        min.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
        datePicker.setFirstDayOfWeek(weekStart);
        // Opens on the date held in calendar, so a restored date is shown, and routes every later
        // change into the same Calendar.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        onDayOfMonthSelected(year, month, day);
                    }
                });
        return new AlertDialog.Builder(requireActivity())
                .setView(datePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tryVibrate();
                        // The listener is not put in the Bundle, so a fragment recreated by the
                        // system has none and Done then reports nothing.
                        if (onDateSetListener != null) {
                            onDateSetListener.onDateSet(DatePickerDialog.this, calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_YEAR, calendar.get(Calendar.YEAR));
        outState.putInt(KEY_SELECTED_MONTH, calendar.get(Calendar.MONTH));
        outState.putInt(KEY_SELECTED_DAY, calendar.get(Calendar.DAY_OF_MONTH));
        outState.putInt(KEY_YEAR_START, minYear);
        outState.putInt(KEY_YEAR_END, maxYear);
        outState.putInt(KEY_WEEK_START, weekStart);
    }

    /**
     * Keeps the month and moves the day back when the new year's month is shorter (29 February).
     */
    @Override
    public void onYearSelected(int year) {
        // The day is moved to 1 before the year changes so a lenient Calendar cannot roll it: from
        // 29 February 2024, year 2023 gives day 1 February 2023, its maximum is 28, and the result
        // is 28 February 2023 rather than 1 March.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        notifyDateChanged();
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        calendar.set(year, month, day);
        notifyDateChanged();
        tryVibrate();
    }

    private void notifyDateChanged() {
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged();
        }
    }

    @Override
    public void registerOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        listeners.add(onDateChangedListener);
    }

    @Override
    public SimpleMonthAdapter.CalendarDay getSelectedDay() {
        // A snapshot of the date at the time of the call; later changes to calendar do not reach
        // it.
        return new SimpleMonthAdapter.CalendarDay(calendar);
    }

    @Override
    public int getMinYear() {
        return minYear;
    }

    @Override
    public int getMaxYear() {
        return maxYear;
    }

    @Override
    public int getFirstDayOfWeek() {
        return weekStart;
    }

    /**
     * A short haptic tick on the picker; needs no vibrator permission.
     */
    @Override
    public void tryVibrate() {
        // The picker exists only after onCreateDialog; a call before that does nothing.
        if (datePicker != null) {
            datePicker.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
