/*
 * Turns the dialog's current selection into a DateParts event on the default EventBus and closes
 * the dialog.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

internal class ConfirmClickListener(private val dialog: PersianDatePickerDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        val year = dialog.selectedYear!!
        // %02d pads single digits, so month 3 becomes "03".
        val month = String.format("%02d", StringUtil.parseLongOrZero(dialog.selectedMonth))
        val day = String.format("%02d", StringUtil.parseLongOrZero(dialog.selectedDay))
        val persianDate=DateParts(year, month, day)
        EventBus.getDefault().post(persianDate )
        // Dismiss comes after the post because the dialog's onDismiss resets the selected fields
        // to today.
        dialog.dismiss()
    }
}
