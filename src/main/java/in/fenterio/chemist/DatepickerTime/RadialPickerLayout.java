package in.fenterio.chemist.DatepickerTime;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clock face of TimePickerDialog: the date/time picker library's radial hour and minute
 * picker, under the name the listeners receive.
 */
public class RadialPickerLayout extends com.sleepbot.datetimepicker.time.RadialPickerLayout {

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
