package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker

/**
 * Year, month and day pickers of the Persian calendar, from 1300 up to today; the day picker is
 * limited to the length of the chosen month (31 days in the first six months, 30 after, 29 in
 * Esfand).
 */
class PersianDatePickerWithDayLimited(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val yearPicker = NumberPicker(context)
    val monthPicker = NumberPicker(context)
    val dayPicker = NumberPicker(context)

    val displayPersianDate: PersianCalendar
        get() = PersianCalendar(yearPicker.value, monthPicker.value, dayPicker.value)

    init {
        orientation = HORIZONTAL
        val today = PersianCalendar()
        yearPicker.minValue = 1300
        yearPicker.maxValue = today.getPersianYear()
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        dayPicker.minValue = 1
        yearPicker.value = today.getPersianYear()
        monthPicker.value = today.getPersianMonth()
        limitDays()
        dayPicker.value = today.getPersianDay()
        monthPicker.setOnValueChangedListener { _, _, _ -> limitDays() }
        for (picker in arrayOf(dayPicker, monthPicker, yearPicker)) {
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun limitDays() {
        dayPicker.maxValue = when {
            monthPicker.value <= 6 -> 31
            monthPicker.value <= 11 -> 30
            else -> 29
        }
    }
}
