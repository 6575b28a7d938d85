/*
 * Builds a time dialog from a header row of four text views (hour, colon, minute, AM/PM) above the
 * library's clock face. The starting hour, minute and flags come from newInstance or, after
 * recreation, from the Bundle, and the listener falls back to the parent fragment or the activity
 * when none was given. Taps on the header switch the face between hours and minutes or flip AM and
 * PM, and the face reports each selection back through onValueSelected, which redraws the header.
 * Done reads the hour and minute from the face itself, not from the fields.
 */
package in.fenterio.chemist.DatepickerTime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

/**
 * A dialog for picking a time on a clock face (RadialPickerLayout), shown with
 * show(FragmentManager, tag). The header shows the time and switches between hours and minutes;
 * picking an hour moves on to the minutes. Done hands the time (hour 0-23) to the OnTimeSetListener.
 */
public class TimePickerDialog extends DialogFragment implements
        com.sleepbot.datetimepicker.time.RadialPickerLayout.OnValueSelectedListener {

    /**
     * Indexes of the clock face's views, passed to setCurrentItemShowing and compared with the
     * pickerIndex the face reports.
     */
    private static final int HOUR_INDEX = 0;
    private static final int MINUTE_INDEX = 1;
    private static final int AMPM_INDEX = 2;

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate.
     */
    private static final String KEY_HOUR = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_IS_24_HOUR = "is_24_hour_view";
    private static final String KEY_VIBRATE = "vibrate";

    private OnTimeSetListener onTimeSetListener;
    /**
     * Starting values for the clock face; after the dialog is built, the face holds the current
     * time.
     */
    private int initialHour;
    private int initialMinute;
    /**
     * When true the AM/PM view is hidden and the hour is shown zero-padded 0-23.
     */
    private boolean is24HourMode;
    private boolean vibrate;

    private RadialPickerLayout timePicker;
    private TextView hourView;
    private TextView minuteView;
    private TextView amPmView;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    public static TimePickerDialog newInstance(OnTimeSetListener onTimeSetListener, int hourOfDay, int minute,
                                               boolean is24HourMode, boolean vibrate) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.onTimeSetListener = onTimeSetListener;
        dialog.initialHour = hourOfDay;
        dialog.initialMinute = minute;
        dialog.is24HourMode = is24HourMode;
        dialog.vibrate = vibrate;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored values replace those from newInstance, which a recreated fragment does not
        // have.
        if (savedInstanceState != null) {
            initialHour = savedInstanceState.getInt(KEY_HOUR);
            initialMinute = savedInstanceState.getInt(KEY_MINUTE);
            is24HourMode = savedInstanceState.getBoolean(KEY_IS_24_HOUR);
            vibrate = savedInstanceState.getBoolean(KEY_VIBRATE);
        }
        // The listener is not saved in the Bundle, so after recreation it is looked up, parent
        // fragment first, then activity; if neither implements OnTimeSetListener it stays null and
        // Done reports nothing.
        if (onTimeSetListener == null) {
            if (getParentFragment() instanceof OnTimeSetListener) {
                onTimeSetListener = (OnTimeSetListener) getParentFragment();
            } else if (getActivity() instanceof OnTimeSetListener) {
                onTimeSetListener = (OnTimeSetListener) getActivity();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(requireActivity());
        header.setGravity(Gravity.CENTER);
        // headerText adds each view to the row in call order, so these calls fix the left-to-right
        // order.
        hourView = headerText(header);
        TextView separator = headerText(header);
        separator.setText(":");
        minuteView = headerText(header);
        amPmView = headerText(header);
        amPmView.setVisibility(is24HourMode ? View.GONE : View.VISIBLE);
        root.addView(header);

        timePicker = new RadialPickerLayout(requireActivity(), null);
        timePicker.setOnValueSelectedListener(this);
        // Must run before updateHeader, which reads hours, minutes and AM/PM from the face.
        timePicker.initialize(requireActivity(), initialHour, initialMinute, is24HourMode, vibrate);
        root.addView(timePicker);

        hourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.setCurrentItemShowing(HOUR_INDEX, true);
                timePicker.tryVibrate();
            }
        });
        minuteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.setCurrentItemShowing(MINUTE_INDEX, true);
                timePicker.tryVibrate();
            }
        });
        amPmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.tryVibrate();
                // Flips 0 (AM) to 1 (PM) and any other value to 0, then redraws the header from
                // the face.
                timePicker.setAmOrPm(timePicker.getIsCurrentlyAmOrPm() == 0 ? 1 : 0);
                updateHeader();
            }
        });
        // Fills the header once with the starting time; later redraws come from onValueSelected
        // and the AM/PM tap.
        updateHeader();

        return new AlertDialog.Builder(requireActivity())
                .setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timePicker.tryVibrate();
                        if (onTimeSetListener != null) {
                            // getHours gives the hour of day 0-23 in both modes, as
                            // OnTimeSetListener expects.
                            onTimeSetListener.onTimeSet(timePicker, timePicker.getHours(), timePicker.getMinutes());
                        }
                    }
                })
                .create();
    }

    private TextView headerText(LinearLayout header) {
        TextView view = new TextView(requireActivity());
        view.setTextSize(36);
        view.setPadding(8, 16, 8, 16);
        header.addView(view);
        return view;
    }

    private void updateHeader() {
        int hour = timePicker.getHours();
        if (!is24HourMode) {
            // Converts to 12-hour form: 0 gives 12, 12 stays 12, 13 gives 1.
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        // In 24-hour mode 9 shows as "09", in 12-hour mode as "9"; minutes always take two digits.
        hourView.setText(String.format(Locale.getDefault(), is24HourMode ? "%02d" : "%d", hour));
        minuteView.setText(String.format(Locale.getDefault(), "%02d", timePicker.getMinutes()));
        // Set in both modes; in 24-hour mode the view is hidden.
        amPmView.setText(timePicker.getIsCurrentlyAmOrPm() == 0 ? "AM" : "PM");
    }

    /**
     * Called by the clock face as the user drags or lifts a finger; an hour that is lifted on
     * (autoAdvance) moves on to the minutes.
     */
    @Override
    public void onValueSelected(int pickerIndex, int newValue, boolean autoAdvance) {
        // Only an hour with autoAdvance moves on; a picked minute leaves the face on minutes.
        if (pickerIndex == HOUR_INDEX && autoAdvance) {
            timePicker.setCurrentItemShowing(MINUTE_INDEX, true);
        }
        // Any other index is ignored.
        if (pickerIndex == HOUR_INDEX || pickerIndex == MINUTE_INDEX || pickerIndex == AMPM_INDEX) {
            updateHeader();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The face is null if state is saved before the dialog is built; the starting values are
        // then saved unchanged.
        if (timePicker != null) {
            outState.putInt(KEY_HOUR, timePicker.getHours());
            outState.putInt(KEY_MINUTE, timePicker.getMinutes());
        } else {
            outState.putInt(KEY_HOUR, initialHour);
            outState.putInt(KEY_MINUTE, initialMinute);
        }
        outState.putBoolean(KEY_IS_24_HOUR, is24HourMode);
        outState.putBoolean(KEY_VIBRATE, vibrate);
    }
}
