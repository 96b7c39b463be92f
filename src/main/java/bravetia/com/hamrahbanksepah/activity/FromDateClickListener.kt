/*
 * Copies the date chosen in the activity's statementDialog picker into the from-date field of
 * fromDateToDateDialog, then closes the picker dialog and shows the from-date title. Both dialogs
 * are reached through the CardReportClickListener's activity and must be non-null, or the !!
 * throws.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

class FromDateClickListener(private val cardReportClickListener: CardReportClickListener) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (this.cardReportClickListener.activity.fromDateToDateDialog!!.fromDateView).text =
            (this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianYear()
                .toString() + "/") + (if (this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianMonth() > 9) {
                // Month and day are padded to two digits. Values above 9 are used as they are and
                // others get a leading "0", so year 1402, month 3, day 7 gives "1402/03/07".
                this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianMonth()
                    .toString()
            } else {
                "0" + this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianMonth()
                    .toString()
            }) + "/" + if (this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianDay() > 9) this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianDay()
            .toString() else "0" + this.cardReportClickListener.activity.statementDialog!!.datePicker.displayPersianDate.getPersianDay()
            .toString()
        // The picker dialog is dismissed only after its date has been read into the field.
        this.cardReportClickListener.activity.statementDialog!!.dismiss()
        this.cardReportClickListener.activity.fromDateToDateDialog!!.findViewById<CTextView>(
            ViewIds.title_text_from_date2
        ).visibility = View.VISIBLE


    }
}
