/*
 * Copies the date picked in the card report's statementDialog into the to-date field of
 * fromDateToDateDialog, as year/month/day. Month and day are padded to two digits. It then
 * dismisses the picker and reveals the to-date title. It runs only as the OK handler set by
 * CardReportDateFilterClickListener, so statementDialog is set by then. fromDateToDateDialog must
 * also exist, or the !! throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

internal class CardReportDateToDateClickListener(private val listener: CardReportDateFilterClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val edtText = listener.activity.fromDateToDateDialog!!.toDateView

        // Values under 10 get a leading "0", so month 11 and day 5 in 1401 give "1401/11/05". The
        // year is never padded.
        edtText.text = StringBuilder().append(listener.activity.statementDialog!!
                .datePicker.displayPersianDate.getPersianYear()).append("/")
                .append(if (listener.activity.statementDialog!!
                                .datePicker.displayPersianDate.getPersianMonth() > 9)
                    listener.activity.statementDialog!!
                            .datePicker.displayPersianDate.getPersianMonth().toString()
                else
                    "0" + listener.activity.statementDialog!!
                            .datePicker.displayPersianDate.getPersianMonth().toString()).append("/")
                .append(if (listener.activity.statementDialog!!
                                .datePicker.displayPersianDate.getPersianDay() > 9)
                    listener.activity.statementDialog!!
                            .datePicker.displayPersianDate.getPersianDay().toString()
                else
                    "0" + listener.activity.statementDialog!!
                            .datePicker.displayPersianDate.getPersianDay().toString()).toString()

        // Dismissal comes after the read, because the text is built from the dialog's displayed
        // date.
        listener.activity.statementDialog!!.dismiss()

        // The title is revealed here so that it appears only after a to-date has been chosen.
        listener.activity.fromDateToDateDialog!!.findViewById<CTextView>(ViewIds.title_text_to_date2).visibility = View.VISIBLE
    }
}
