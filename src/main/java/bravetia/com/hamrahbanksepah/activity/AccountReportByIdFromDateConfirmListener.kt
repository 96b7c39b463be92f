/*
 * Writes the date chosen in the activity's Persian date picker into the from-date field of the
 * by-id report dialog as year/month/day. It then closes the picker and shows the from-date title.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class AccountReportByIdFromDateConfirmListener(private val clickListener: AccountReportByIdFromDateListener) : View.OnClickListener {

    override fun onClick(v: View) {
        val fromDate = clickListener.activity.fromDateToDateByIdDialog!!.fromDateView

        val rawYear = clickListener.activity.dataCallback!!.datePicker.displayPersianDate.getPersianYear()
        val rawMonth = clickListener.activity.dataCallback!!.datePicker.displayPersianDate.getPersianMonth()
        val rawDay = clickListener.activity.dataCallback!!.datePicker.displayPersianDate.getPersianDay()

        // Month and day get a leading zero below 10, so year 1402, month 3, day 7 becomes
        // "1402/03/07".
        val month = if (rawMonth > 9)
            rawMonth.toString()
        else
            "0$rawMonth"

        val day = if (rawDay > 9)
            rawDay.toString()
        else
            "0$rawDay"

        fromDate.text = "$rawYear/$month/$day"
        clickListener.activity.dataCallback!!.dismiss()

        val title = clickListener.activity.fromDateToDateByIdDialog!!.fromDateTitleView
        title.visibility = View.VISIBLE

    }
}
