package bravetia.com.hamrahbanksepah.utils.persiancalendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Year, month and day pickers for a birth date: as in PersianDatePickerSheet, the latest year is 15
 * years before the current Persian year.
 */
public class PersianDatePickerWithDayLimited extends PersianDatePicker {

    public PersianDatePickerWithDayLimited(Context context, AttributeSet attrs) {
        super(context, attrs, true, 1278, new PersianCalendar().getPersianYear() - 15);
    }
}
