package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.widget.NumberPicker

internal class YearChangeListener(private val dialog: PersianDatePickerDialog) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        dialog.vibrateDevice()
        dialog.selectedYear = picker.value.toString()
    }
}
