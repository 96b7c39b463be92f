package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class DayChangeListener(private val datePicker: PersianDatePicker2) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // Gives a haptic tick on every step, then stores the day as a string.
        datePicker.vibrateDevice()
        datePicker.selectedDay = picker.value.toString()
    }
}
