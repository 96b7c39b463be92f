package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class MonthChangeListener(internal var datePicker: PersianDatePicker2) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        datePicker.vibrateDevice()
        // The month is stored before the day limit is adjusted. Only the picker bound changes
        // here, not selectedDay.
        datePicker.selectedMonth = picker.value.toString()
        // the first six Persian months have 31 days
        if (picker.value in 1..6) {
            datePicker.day.maxValue = 31
        } else {
            datePicker.day.maxValue = 30
        }
    }
}
