package bravetia.com.hamrahbanksepah.utils.persiancalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import bravetia.com.hamrahbanksepah.utils.CustomNumberPicker;

/**
 * Year and month pickers side by side, starting at today's Persian date. getDisplayPersianDate
 * gives the date they show (day 1, as this picker has no day).
 */
public class PersianDatePicker extends LinearLayout {

    final CustomNumberPicker yearPicker;
    final CustomNumberPicker monthPicker;
    CustomNumberPicker dayPicker;

    public PersianDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, false, 1370, 1450);
    }

    PersianDatePicker(Context context, AttributeSet attrs, boolean withDay, int minYear, int maxYear) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        PersianCalendar today = new PersianCalendar();
        if (withDay) {
            dayPicker = addPicker(context, 1, 31, today.getPersianDay());
        }
        monthPicker = addPicker(context, 1, 12, today.getPersianMonth());
        yearPicker = addPicker(context, minYear, maxYear, today.getPersianYear());
        if (withDay) {
            updateDayMax();
            monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDayMax();
                }
            });
        }
    }

    private void updateDayMax() {
        // Months 1 to 6 have 31 days, the rest at most 30; NumberPicker clamps the value.
        dayPicker.setMaxValue(monthPicker.getValue() <= 6 ? 31 : 30);
    }

    private CustomNumberPicker addPicker(Context context, int min, int max, int value) {
        CustomNumberPicker picker = new CustomNumberPicker(context, null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // After the limits, because NumberPicker clamps value into them.
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public PersianCalendar getDisplayPersianDate() {
        return new PersianCalendar(yearPicker.getValue(), monthPicker.getValue(),
                dayPicker == null ? 1 : dayPicker.getValue());
    }
}
