/*
 * Records the day chosen on a day NumberPicker into either a PersianDatePickerDialog or a
 * PersianDatePickerSheet, with a short vibration on each change.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

/**
 * The private constructor runs only through the two public ones, so exactly one of dialog and
 * datePicker is non-null.
 */
internal class DayChangeListener private constructor(private val dialog: PersianDatePickerDialog?, private val datePicker: PersianDatePickerSheet?) : NumberPicker.OnValueChangeListener {

    constructor(dialog: PersianDatePickerDialog) : this(dialog, null)
    constructor(datePicker: PersianDatePickerSheet) : this(null, datePicker)

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (dialog != null) {
            dialog.vibrateDevice()
            dialog.selectedDay = picker.value.toString()
        } else {
            datePicker!!.vibrateDevice()
            datePicker.selectedDay = picker.value.toString()
        }
    }
}
