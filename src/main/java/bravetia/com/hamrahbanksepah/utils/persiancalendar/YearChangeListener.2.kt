package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class YearChangeListener(internal var datePicker: PersianDatePicker2) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        datePicker.vibrateDevice()
        // Gives a haptic tick on every step, then stores the year as a string.
        datePicker.selectedYear = picker.value.toString()
    }
}
