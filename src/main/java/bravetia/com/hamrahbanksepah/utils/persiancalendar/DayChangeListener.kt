package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class DayChangeListener(private val dialog: PersianDatePickerDialog) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        dialog.vibrateDevice()
        dialog.selectedDay = picker.value.toString()
    }
}
