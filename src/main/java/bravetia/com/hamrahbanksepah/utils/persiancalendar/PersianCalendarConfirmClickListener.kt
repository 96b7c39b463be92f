/*
 * Posts the year and month of a PersianMonthPickerSheet as a DateParts event on the default
 * EventBus, then dismisses the sheet.
 */
package bravetia.com.hamrahbanksepah.utils.persiancalendar

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

internal class PersianCalendarConfirmClickListener(private val calendar: PersianMonthPickerSheet) : View.OnClickListener {

    override fun onClick(view: View) {
        val year: String = calendar.selectedYear
        val month: String = String.format("%02d", StringUtil.parseLongOrZero(calendar.selectedMonth))
        // This sheet has no day wheel, so the day is fixed at 01, and the month is padded so that
        // 3 becomes 03.
        val dateParts = DateParts(year, month, "01")
        EventBus.getDefault().post(dateParts)
        calendar.dismiss()
    }
}
