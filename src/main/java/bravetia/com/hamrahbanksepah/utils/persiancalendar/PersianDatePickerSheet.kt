/*
 * Bottom sheet with year, month and day wheels for picking a Persian date. onCreateView inflates
 * the layout, sets each wheel's range and starting value, attaches the change listeners and wires
 * the cancel and confirm buttons. When confirm is tapped, ConfirmDateClickListener reads
 * selectedYear, selectedMonth and selectedDay. vibrateDevice is open to the package for short
 * feedback pulses.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.content.Context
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

class PersianDatePickerSheet: BottomSheetDialogFragment() {

    private var listener: DatePickedListener? = null
    /**
     * The defaults 1372, 1 and 28 equal the wheel values set in onCreateView, so confirming
     * without moving a wheel posts the date shown.
     */
    internal var selectedYear = "1372"
    internal var selectedMonth = "1"
    internal var selectedDay = "28"
    internal lateinit var year: CustomNumberPicker
    internal lateinit var month: CustomNumberPicker
    internal lateinit var day: CustomNumberPicker
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    private val yearListener = YearChangeListener(this)
    private val monthListener = MonthChangeListener(this)
    private val dayListener = DayChangeListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement DatePickedListener; a context of any other type makes
        // this cast throw.
        listener = context as DatePickedListener?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.persian_calander_bottom_sheet_birth_day, container, false)

        day = view.findViewById(R.id.day)
        month = view.findViewById(R.id.month)
        year = view.findViewById(R.id.year)
        confirmButton = view.findViewById(R.id.confirm)
        cancelButton = view.findViewById(R.id.cancel)

        cancelButton.setOnClickListener(PersianDatePickerCancelClickListener(this))

        confirmButton.setOnClickListener(ConfirmDateClickListener(this))

        //set year limit
        year.minValue = 1278
        // The newest year on offer is fifteen below PersianCalendar's getPersianYear value; for
        // example, 1388 when that value is 1403.
        year.maxValue = PersianCalendar().getPersianYear() - 15
        //set month limit
        month.minValue = 1
        month.maxValue = 12
        //set day limit
        day.minValue = 1
        day.maxValue = 31

        year.setOnValueChangedListener(yearListener)
        month.setOnValueChangedListener(monthListener)
        day.setOnValueChangedListener(dayListener)

        year.value = 1372
        month.value = 1
        day.value = 28

        return view
    }

    internal fun vibrateDevice() {
        // API 26 and later take a VibrationEffect, and older versions use the millisecond
        // overload; both give a 20 ms pulse.
        val v = AppContext.get().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v!!.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v!!.vibrate(20)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DatePickedListener {
    }
}
