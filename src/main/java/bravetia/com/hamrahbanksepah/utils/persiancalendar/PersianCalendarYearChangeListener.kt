/*
 * On each year wheel change, gives a short vibration and stores the wheel's current value as the
 * sheet's selectedYear string.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class PersianCalendarYearChangeListener(private val calendar: PersianMonthPickerSheet) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        calendar.vibrateDevice()
        calendar.selectedYear = picker.value.toString()
    }
}
