package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class MonthChangeListener(private val dialog: PersianDatePickerDialog) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        dialog.vibrateDevice()
        dialog.selectedMonth = picker.value.toString()
        // the first six Persian months have 31 days, the rest 30
        when (picker.value) {
            in 1..6 -> dialog.dayPicker.maxValue = 31
            else -> dialog.dayPicker.maxValue = 30
        }
    }
}
