/*
 * Handles OK on the by-id "from date" picker of CardReportActivity, reaching the activity through
 * the listener that opened the picker.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class CardReportByIdFromDateConfirmListener(private val listener: CardReportByIdFromDateListener) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fromDialog = listener.cardReport.fromDateToDateByIdDialog!!
        val fromDateView = fromDialog.fromDateView
        val calendarDialog = listener.cardReport.statementDialog!!
        val persianCalendar = calendarDialog.datePicker.displayPersianDate
        // Month and day are zero-padded to two digits, so year 1399, month 3, day 12 become
        // "1399/03/12".
        val y = persianCalendar.getPersianYear().toString()
        val m = if (persianCalendar.getPersianMonth() > 9)
            persianCalendar.getPersianMonth().toString()
        else
            "0" + persianCalendar.getPersianMonth().toString()
        val d = if (persianCalendar.getPersianDay() > 9)
            persianCalendar.getPersianDay().toString()
        else
            "0" + persianCalendar.getPersianDay().toString()
        fromDateView.text = "$y/$m/$d"

        // The picker closes only after the date is written, and then the from-date title appears.
        listener.cardReport.statementDialog!!.dismiss()

        listener.cardReport.fromDateToDateByIdDialog!!.fromDateTitleView.visibility = View.VISIBLE
    }
}
