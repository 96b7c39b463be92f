/*
 * Writes the date picked in the account report's date picker into the to-date field of the from/to
 * date dialog, as year/month/day. Month and day are padded to two digits. It then closes the
 * picker and shows the to-date title. The wrapped AccountReportDateFilterClickListener is used
 * only to reach its activity. That activity's fromDateToDateDialog and dataCallback must both be
 * set when OK is tapped, or the !! calls throw.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

internal class AccountReportToDateConfirmListener(private val listener: AccountReportDateFilterClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val edtText = listener.activity.fromDateToDateDialog!!.toDateView

        // Only month and day under 10 get a leading "0", so year 1402, month 3, day 7 gives
        // "1402/03/07". The year is appended as it is. Each part is read again from dataCallback
        // rather than cached.
        edtText.text = StringBuilder().append(listener.activity.dataCallback!!
                .datePicker.displayPersianDate.getPersianYear()).append("/")
                .append(if (listener.activity.dataCallback!!
                                .datePicker.displayPersianDate.getPersianMonth() > 9)
                    listener.activity.dataCallback!!
                            .datePicker.displayPersianDate.getPersianMonth().toString()
                else
                    "0" + listener.activity.dataCallback!!
                            .datePicker.displayPersianDate.getPersianMonth().toString()).append("/")
                .append(if (listener.activity.dataCallback!!
                                .datePicker.displayPersianDate.getPersianDay() > 9)
                    listener.activity.dataCallback!!
                            .datePicker.displayPersianDate.getPersianDay().toString()
                else
                    "0" + listener.activity.dataCallback!!
                            .datePicker.displayPersianDate.getPersianDay().toString()).toString()

        // The picker is dismissed only after its displayed date has been read into the field.
        listener.activity.dataCallback!!.dismiss()

        // The to-date title is made visible only once a date has been filled in.
        listener.activity.fromDateToDateDialog!!.findViewById<CTextView>(ViewIds.title_text_to_date2).visibility =
                View.VISIBLE
    }
}
