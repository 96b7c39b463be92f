/*
 * Turns the three wheel choices of a PersianDatePickerSheet into a DateParts event, posts it on
 * the default EventBus and closes the sheet.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

internal class ConfirmDateClickListener(internal var datePicker: PersianDatePickerSheet) : View.OnClickListener {

    override fun onClick(view: View) {
        val year: String = datePicker.selectedYear
        // Month and day are zero-padded to two digits, so a choice of 3 is sent as 03, while the
        // year string is passed on unchanged.
        val month: String = String.format("%02d", StringUtil.parseLongOrZero(datePicker.selectedMonth))
        val day: String = String.format("%02d", StringUtil.parseLongOrZero(datePicker.selectedDay))
        val dateParts = DateParts(year, month, day)
        EventBus.getDefault().post(dateParts)
        datePicker.dismiss()
    }
}
