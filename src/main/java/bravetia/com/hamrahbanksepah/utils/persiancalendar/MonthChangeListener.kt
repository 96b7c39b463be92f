package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class MonthChangeListener private constructor(private val dialog: PersianDatePickerDialog?, private val datePicker: PersianDatePickerSheet?) : NumberPicker.OnValueChangeListener {

    constructor(dialog: PersianDatePickerDialog) : this(dialog, null)
    constructor(datePicker: PersianDatePickerSheet) : this(null, datePicker)

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (dialog != null) {
            dialog.vibrateDevice()
            dialog.selectedMonth = picker.value.toString()
            // the first six Persian months have 31 days, the rest 30
            when (picker.value) {
                in 1..6 -> dialog.dayPicker.maxValue = 31
                else -> dialog.dayPicker.maxValue = 30
            }
            dialog.selectedDay = dialog.dayPicker.value.toString()
        } else {
            datePicker!!.vibrateDevice()
            // The month is stored before the day limit is adjusted. selectedDay then takes the
            // picker's day, which the new limit may have lowered.
            datePicker.selectedMonth = picker.value.toString()
            // the first six Persian months have 31 days
            if (picker.value in 1..6) {
                datePicker.day.maxValue = 31
            } else {
                datePicker.day.maxValue = 30
            }
            datePicker.selectedDay = datePicker.day.value.toString()
        }
    }
}
