/*
 * Records the year chosen on a year NumberPicker into the PersianDatePickerDialog or
 * PersianDatePickerSheet it was built for, with a short vibration.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class YearChangeListener private constructor(private val dialog: PersianDatePickerDialog?, private val datePicker: PersianDatePickerSheet?) : NumberPicker.OnValueChangeListener {

    constructor(dialog: PersianDatePickerDialog) : this(dialog, null)
    constructor(datePicker: PersianDatePickerSheet) : this(null, datePicker)

    /**
     * The dialog is checked first, and when it is null the sheet is used, which the constructors
     * ensure is set.
     */
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        if (dialog != null) {
            dialog.vibrateDevice()
            dialog.selectedYear = picker.value.toString()
        } else {
            datePicker!!.vibrateDevice()
            datePicker.selectedYear = picker.value.toString()
        }
    }
}
