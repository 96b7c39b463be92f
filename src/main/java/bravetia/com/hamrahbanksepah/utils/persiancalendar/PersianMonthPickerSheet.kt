/*
 * Bottom sheet with year and month wheels for picking a Persian month. onCreateView inflates the
 * layout, bounds the wheels and attaches PersianCalendarYearChangeListener and
 * PersianCalendarMonthChangeListener, which write selectedYear and selectedMonth. It also wires
 * the cancel and confirm buttons, and PersianCalendarConfirmClickListener later reads those two
 * strings. Both the wheels and the strings start at PersianCalendar's getPersianYear and
 * getPersianMonth values, and onDismiss resets them to those values.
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

class PersianMonthPickerSheet : BottomSheetDialogFragment() {

    private var listener: PersianCalendarListener? = null
    /**
     * Starts at the same values the wheels get in onCreateView, so confirming without moving a
     * wheel posts the month shown.
     */
    internal var selectedYear = PersianCalendar().getPersianYear().toString()
    internal var selectedMonth = PersianCalendar().getPersianMonth().toString()
    internal lateinit var year: CustomNumberPicker
    internal lateinit var month: CustomNumberPicker
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button
    private val yearListener = PersianCalendarYearChangeListener(this)
    private val monthListener = PersianCalendarMonthChangeListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement PersianCalendarListener; a context of any other type
        // makes this cast throw.
        listener = context as PersianCalendarListener?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.persian_calander_bottom_sheet_without_day, container, false)

        month = view.findViewById(R.id.month)
        year = view.findViewById(R.id.year)
        confirmButton = view.findViewById(R.id.confirm)
        cancelButton = view.findViewById(R.id.cancel)

        cancelButton.setOnClickListener(PersianCalendarCancelClickListener(this))

        confirmButton.setOnClickListener(PersianCalendarConfirmClickListener(this))

        //set year limit
        year.minValue = 1370
        // Only years 1370 to 1450 can be chosen on the year wheel.
        year.maxValue = 1450
        //set month limit
        month.minValue = 1
        month.maxValue = 12

        year.setOnValueChangedListener(yearListener)
        month.setOnValueChangedListener(monthListener)

        year.value = PersianCalendar().getPersianYear()
        month.value = PersianCalendar().getPersianMonth()

        return view
    }

    /**
     * Puts the wheels and the selected strings back to PersianCalendar's values before the dialog
     * closes, so a reused instance reopens there and not on the last choice. This also runs after
     * PersianCalendarConfirmClickListener has posted the choice and called dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        year.value = PersianCalendar().getPersianYear()
        month.value = PersianCalendar().getPersianMonth()
        selectedYear = PersianCalendar().getPersianYear().toString()
        selectedMonth = PersianCalendar().getPersianMonth().toString()
        super.onDismiss(dialog)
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

    interface PersianCalendarListener {
    }
}
