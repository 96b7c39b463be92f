/*
 * Shows a bottom sheet with three number pickers for a Persian year, month and day, set to today
 * by default. The pickers' change listeners write each choice back into the selectedYear,
 * selectedMonth and selectedDay strings. The confirm listener reads those strings and posts them
 * before it dismisses the sheet. onDismiss puts the pickers and the strings back to today, so each
 * opening starts from the current date.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.CustomNumberPicker

class PersianDatePickerDialog : BottomSheetDialogFragment() {

    internal lateinit var monthPicker: CustomNumberPicker
    internal lateinit var dayPicker: CustomNumberPicker
    private lateinit var yearPicker: CustomNumberPicker
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    private lateinit var listener: DateSelectListener

    /**
     * These are stored as strings and start at today, so a confirm without touching any picker
     * still gives the current date.
     */
    internal var selectedYear: String? = PersianCalendar().getPersianYear().toString()
    internal var selectedMonth = PersianCalendar().getPersianMonth().toString()
    internal var selectedDay = PersianCalendar().getPersianDay().toString()

    private val yearListener = YearChangeListener(this)
    private val monthListener = MonthChangeListener(this)
    private val dayListener = DayChangeListener(this)

    interface DateSelectListener {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement DateSelectListener, and any other context makes this
        // cast throw.
        listener = context as DateSelectListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.persian_calander_bottom_sheet, container, false)
        dayPicker = root.findViewById(R.id.day)
        monthPicker = root.findViewById(R.id.month)
        yearPicker = root.findViewById(R.id.year)
        confirmButton = root.findViewById(R.id.confirm)
        cancelButton = root.findViewById(R.id.cancel)


        cancelButton.setOnClickListener(CancelClickListener(this))
        confirmButton.setOnClickListener(ConfirmClickListener(this))

        // Years run from 1370 up to the current Persian year, so future years cannot be picked.
        yearPicker.minValue = 1370
        yearPicker.maxValue = PersianCalendar().getPersianYear()

        monthPicker.minValue = 1
        monthPicker.maxValue = 12

        dayPicker.minValue = 1
        dayPicker.maxValue = 31

        yearPicker.setOnValueChangedListener(yearListener)
        monthPicker.setOnValueChangedListener(monthListener)
        dayPicker.setOnValueChangedListener(dayListener)

        yearPicker.value = PersianCalendar().getPersianYear()
        monthPicker.value = PersianCalendar().getPersianMonth()
        // The day limit is set from the month before the day value is set, so a 31st is kept only
        // in months 1 to 6, and in month 8 the limit is 30.
        dayPicker.maxValue = if (monthPicker.value <= 6) 31 else 30
        dayPicker.value = PersianCalendar().getPersianDay()

        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        yearPicker.value = PersianCalendar().getPersianYear()
        monthPicker.value = PersianCalendar().getPersianMonth()
        dayPicker.value = PersianCalendar().getPersianDay()
        selectedYear = PersianCalendar().getPersianYear().toString()
        selectedMonth = PersianCalendar().getPersianMonth().toString()
        selectedDay = PersianCalendar().getPersianDay().toString()
        super.onDismiss(dialog)
    }

    /**
     * Gives a 20 ms vibration as feedback, using VibrationEffect from API 26 and the older
     * duration call below that level.
     */
    internal fun vibrateDevice() {
        val vibrator = AppContext.get().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            vibrator!!.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator!!.vibrate(20)
        }
    }
}
