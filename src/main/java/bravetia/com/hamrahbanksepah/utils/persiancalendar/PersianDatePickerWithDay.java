package bravetia.com.hamrahbanksepah.utils.persiancalendar;

import android.content.Context;
import android.util.AttributeSet;

/** Year, month and day pickers, starting at today's Persian date. */
public class PersianDatePickerWithDay extends PersianDatePicker {

    public PersianDatePickerWithDay(Context context, AttributeSet attrs) {
        super(context, attrs, true, 1370, 1450);
    }
}
