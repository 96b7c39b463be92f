/*
 * Confirms the choice in the activity's Persian date picker by writing it as year/month/day into
 * the from-date view of dateDialog, then closes the picker and reveals the from-date label. Both
 * itemDialog and dateDialog must already exist on the activity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CTextView
import app.ViewIds

class FromDateConfirmListener(private val holder: AllBillDateClickListener) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val fromDateText =
            holder.activity.dateDialog.fromDateView
        // Month and day are zero-padded to two digits, so year 1399, month 7, day 15 gives
        // "1399/07/15", while month 10 stays "10".
        fromDateText.text = StringBuilder()
            .append(
                holder.activity.itemDialog.datePicker.displayPersianDate.getPersianYear().toString()
            )
            .append("/").append(
                if (holder.activity.itemDialog.datePicker.displayPersianDate.getPersianMonth() > 9
                ) holder.activity.itemDialog.datePicker.displayPersianDate.getPersianMonth().toString()
                else
                    "0" + holder.activity.itemDialog.datePicker.displayPersianDate.getPersianMonth().toString()
            )
            .append("/").append(
                if (holder.activity.itemDialog.datePicker.displayPersianDate.getPersianDay() > 9
                )
                    holder.activity.itemDialog.datePicker.displayPersianDate.getPersianDay().toString()
                else
                    "0" + holder.activity.itemDialog.datePicker.displayPersianDate.getPersianDay().toString()
            )
            .toString()
        // The picker is dismissed only after its date has been read into the text.
        holder.activity.itemDialog.dismiss()
        val errorTextView = holder.activity.dateDialog.findViewById<CTextView>(ViewIds.title_text_from_date2)
        errorTextView!!.visibility = View.VISIBLE
    }
}
